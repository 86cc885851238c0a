/*
 * A two-argument function class whose behaviour is picked by an integer id. Ids 0 and 4 build
 * objects from a Koin Scope. Other ids act as small comparators, folds or predicates: comparing
 * list items, joining coroutine context elements into a string, or merging an element into a
 * coroutine context. The companion keeps one shared instance per named id; each instance holds
 * only its id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import app.account.AccountViewModel
import app.attachment.VimeoApi
import app.attachment.VimeoRepository
import app.clients.ClientRepository
import app.ui.list.ListItem
import app.util.ContentNormalizer
import app.util.OrderedValue
import app.util.OrderedValues
import workout2.WorkoutRepository
import app.workouts.WorkoutsViewModel
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

class ServiceFactories(val id: Int) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Only id 12 does the full merge. It first removes any element with the same key, then adds
     * the new one, and moves an existing ContinuationInterceptor to the end. For example, acc
     * [Job, Dispatcher] plus element N gives CombinedContext(CombinedContext(Job, N), Dispatcher).
     * Every other id uses acc.plus.
     */
    fun mergeContext(element: CoroutineContext.Element, acc: CoroutineContext): CoroutineContext = when (id) {
        12 -> {
            val removed = acc.minusKey(element.key)
            // If acc held only an element with the same key, the result is the new element alone.
            if (removed === EmptyCoroutineContext) {
                element
            } else {
                // Keep the interceptor last so it is found quickly
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(removed, element)
                } else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
        else -> acc.plus(element)
    }

    /**
     * Ids 12 and 14 take (context, element) and swap them into mergeContext's order. Every cast
     * here throws ClassCastException if the caller passes a different type.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (id) {
        0 -> {
            val scope = first as Scope
            val workoutRepository = scope.get<WorkoutRepository>()
            val clientRepository = scope.get<ClientRepository>()
            AccountViewModel(workoutRepository, clientRepository)
        }
        4 -> VimeoRepository((first as Scope).get<VimeoApi>())
        // Kinds 6 to 8 (the wearables API and repositories) are in ServiceDefinition.kt.
        9 -> {
            val oldItem = first as ListItem
            val newItem = second as ListItem
            // Two items match only when their runtime classes are the same and their normalized
            // content strings are equal.
            oldItem.javaClass == newItem.javaClass &&
                ContentNormalizer.normalize(oldItem.content(), false) == ContentNormalizer.normalize(newItem.content(), false)
        }
        // Kind 10, Terra's graph URL, is WearableGraphsAdapter.terraGraphUrl.
        11 -> {
            val acc = first as String
            val element = second as CoroutineContext.Element
            // Folding from an empty string joins elements with a comma and a space. For example,
            // elements A then B give "A, B".
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        12 -> mergeContext(second as CoroutineContext.Element, first as CoroutineContext)
        // A null comparison result counts as equal and returns 0.
        13 -> OrderedValues.compareOrNull(first as OrderedValue, second as OrderedValue) ?: 0
        // Id 14 reaches mergeContext's else branch, so it merges with plain plus and keeps the
        // interceptor wherever plus places it.
        14 -> mergeContext(second as CoroutineContext.Element, first as CoroutineContext)
        15 -> first as Boolean
        16 -> first == second
        // Any Number is truncated to Int before adding one. For example, 2.7 becomes 3.
        17 -> (first as Number).toInt() + 1
        18 -> first
        // Ignores both arguments and always returns null.
        19 -> null
        else -> first
    }

    companion object {
        @JvmField val ACCOUNT_VIEW_MODEL = ServiceFactories(0)
        @JvmField val HOME_VIEW_MODEL = ServiceFactories(1)
        @JvmField val VIMEO_API_CLIENT = ServiceFactories(4)
        @JvmField val COMPARE_ITEMS = ServiceFactories(9)
        @JvmField val CONCAT_STRINGS = ServiceFactories(11)
        @JvmField val MERGE_CONTEXT = ServiceFactories(12)
        @JvmField val COMPARE_ORDINAL = ServiceFactories(13)
        @JvmField val MERGE_CONTEXT_ALT = ServiceFactories(14)
        @JvmField val FILTER_BOOLEAN = ServiceFactories(15)
        @JvmField val EQUALS_CHECK = ServiceFactories(16)
        @JvmField val INCREMENT_INT = ServiceFactories(17)
        @JvmField val PASS_FIRST = ServiceFactories(18)
        @JvmField val CONSUME_NULL = ServiceFactories(19)
        @JvmField val IDENTITY = ServiceFactories(20)
    }
}
