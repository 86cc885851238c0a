/*
 * Provides one open class that answers many unrelated interfaces with fixed defaults, plus static
 * helpers in its companion. Instance methods mostly return constants, do nothing, check a non-null
 * argument, or forward to Android logging, package queries or a descriptor graph, and subclasses
 * override the open ones to change behaviour. The companion helpers don't depend on each other,
 * except that createNavEntryWithUuid builds on createNavEntry. They check navigation types during
 * XML parsing, feed events to an activity's lifecycle, build navigation entries, and delete text
 * around a cursor so that marked spans go whole.
 */
package app.support

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.util.TypedValue
import android.view.inputmethod.InputConnection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.ViewModelProvider
import app.bytes.ByteSink
import app.components.AnalyticsConnector
import app.conversion.Holder
import app.encoding.EncoderRegistry
import app.encoding.json.JsonEncoderBuilder
import app.events.Filter
import app.graph.Consumer
import app.http.BufferedBody
import app.http.HttpBody
import app.navigation.Destination
import app.navigation.EntryStoreProvider
import app.navigation.EntryStoreRegistry
import app.navigation.NavEntry
import app.navigation.NavType
import app.reflect.CallableDescriptor
import app.reflect.impl.ClassDescriptorBase
import app.reflect.impl.ParameterDescriptorImpl
import app.reporting.Observer
import app.text.SpanMarker
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import io.sentry.ILogger
import io.sentry.SentryLevel
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import org.xmlpull.v1.XmlPullParserException

/**
 * The class has no fields, so every instance behaves the same and holds no state between calls;
 * the answers of the open methods are defaults for subclasses to replace.
 */
open class CompatHelper : ILogger, io.sentry.transport.g_2, AnalyticsConnector, Observer, Filter,
    ViewModelProvider.Factory, Consumer, Holder {

    /**
     * Casts the registry to JsonEncoderBuilder, so any other EncoderRegistry implementation fails
     * here with ClassCastException. Each record type and its matching Value type are bound to the
     * same encoder instance, so both forms serialize through one encoder.
     */
    open fun registerSerializers(registry: EncoderRegistry) {
        (registry as JsonEncoderBuilder).register(AlderRecord::class.java, AlderEncoder.INSTANCE)
        // After the cast above, registry is smart-cast to JsonEncoderBuilder, so the remaining
        // calls need no cast of their own.
        registry.register(AlderRecordValue::class.java, AlderEncoder.INSTANCE)
        registry.register(BirchRecord::class.java, BirchEncoder.INSTANCE)
        registry.register(BirchRecordValue::class.java, BirchEncoder.INSTANCE)
        registry.register(CedarRecord::class.java, CedarEncoder.INSTANCE)
        registry.register(CedarRecordValue::class.java, CedarEncoder.INSTANCE)
        registry.register(CypressRecord::class.java, CypressEncoder.INSTANCE)
        registry.register(CypressRecordValue::class.java, CypressEncoder.INSTANCE)
        registry.register(ElmRecord::class.java, ElmEncoder.INSTANCE)
        registry.register(ElmRecordValue::class.java, ElmEncoder.INSTANCE)
        registry.register(FirRecord::class.java, FirEncoder.INSTANCE)
        registry.register(FirRecordValue::class.java, FirEncoder.INSTANCE)
        registry.register(GinkgoRecord::class.java, GinkgoEncoder.INSTANCE)
        registry.register(GinkgoRecordValue::class.java, GinkgoEncoder.INSTANCE)
        registry.register(HazelRecord::class.java, HazelEncoder.INSTANCE)
        registry.register(HazelRecordValue::class.java, HazelEncoder.INSTANCE)
        registry.register(HemlockRecord::class.java, HemlockEncoder.INSTANCE)
        registry.register(HemlockRecordValue::class.java, HemlockEncoder.INSTANCE)
        registry.register(JuniperRecord::class.java, JuniperEncoder.INSTANCE)
        registry.register(JuniperRecordValue::class.java, JuniperEncoder.INSTANCE)
        registry.register(LarchRecord::class.java, LarchEncoder.INSTANCE)
        registry.register(LarchRecordValue::class.java, LarchEncoder.INSTANCE)
        registry.register(LindenRecord::class.java, LindenEncoder.INSTANCE)
        registry.register(LindenRecordValue::class.java, LindenEncoder.INSTANCE)
        registry.register(MapleRecord::class.java, MapleEncoder.INSTANCE)
        registry.register(MapleRecordValue::class.java, MapleEncoder.INSTANCE)
        registry.register(OakRecord::class.java, OakEncoder.INSTANCE)
        registry.register(OakRecordValue::class.java, OakEncoder.INSTANCE)
        registry.register(OliveRecord::class.java, OliveEncoder.INSTANCE)
        registry.register(OliveRecordValue::class.java, OliveEncoder.INSTANCE)
        registry.register(PineRecord::class.java, PineEncoder.INSTANCE)
        registry.register(PineRecordValue::class.java, PineEncoder.INSTANCE)
        registry.register(PoplarRecord::class.java, PoplarEncoder.INSTANCE)
        registry.register(PoplarRecordValue::class.java, PoplarEncoder.INSTANCE)
        registry.register(RowanRecord::class.java, RowanEncoder.INSTANCE)
        registry.register(RowanRecordValue::class.java, RowanEncoder.INSTANCE)
        registry.register(SequoiaRecord::class.java, SequoiaEncoder.INSTANCE)
        registry.register(SequoiaRecordValue::class.java, SequoiaEncoder.INSTANCE)
        registry.register(SpruceRecord::class.java, SpruceEncoder.INSTANCE)
        registry.register(SpruceRecordValue::class.java, SpruceEncoder.INSTANCE)
        registry.register(SycamoreRecord::class.java, SycamoreEncoder.INSTANCE)
        registry.register(SycamoreRecordValue::class.java, SycamoreEncoder.INSTANCE)
        registry.register(TeakRecord::class.java, TeakEncoder.INSTANCE)
        registry.register(TeakRecordValue::class.java, TeakEncoder.INSTANCE)
        registry.register(WalnutRecord::class.java, WalnutEncoder.INSTANCE)
        registry.register(WalnutRecordValue::class.java, WalnutEncoder.INSTANCE)
        registry.register(WillowRecord::class.java, WillowEncoder.INSTANCE)
        registry.register(WillowRecordValue::class.java, WillowEncoder.INSTANCE)
        registry.register(YewRecord::class.java, YewEncoder.INSTANCE)
        registry.register(YewRecordValue::class.java, YewEncoder.INSTANCE)
        registry.register(AcaciaRecord::class.java, AcaciaEncoder.INSTANCE)
        registry.register(AcaciaRecordValue::class.java, AcaciaEncoder.INSTANCE)
    }

    /**
     * Formats the message with the varargs first, then prints it under the tag "Sentry" at a
     * mapped priority; any level not listed prints at Log.DEBUG. Example: log(WARNING, "retry %d",
     * 3) prints "retry 3" at Log.WARN.
     */
    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        android.util.Log.println((when (level) {
            SentryLevel.INFO -> android.util.Log.INFO
            SentryLevel.WARNING -> android.util.Log.WARN
            SentryLevel.FATAL -> android.util.Log.ASSERT
            else -> android.util.Log.DEBUG
        }), "Sentry", String.format(message, *args))
    }

    /**
     * Unlike the vararg overload, ERROR has its own branch here and goes to Log.e; levels not
     * listed go to Log.d with the throwable.
     */
    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        when (level) {
            SentryLevel.INFO -> android.util.Log.i("Sentry", message, throwable)
            SentryLevel.WARNING -> android.util.Log.w("Sentry", message, throwable)
            SentryLevel.ERROR -> android.util.Log.e("Sentry", message, throwable)
            SentryLevel.FATAL -> android.util.Log.wtf("Sentry", message, throwable)
            else -> android.util.Log.d("Sentry", message, throwable)
        }
    }

    /**
     * The base version always throws, so callers must use a subclass that overrides this.
     */
    open fun getProviderInfo(info: ResolveInfo): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    /**
     * Reads signatures with the GET_SIGNATURES flag; getPackageInfo throws NameNotFoundException
     * for a package that isn't installed, and the returned array may be null.
     */
    open fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * Returns wall-clock milliseconds, so the value can jump if the device clock is changed.
     */
    override fun t(): Long {
        return System.currentTimeMillis()
    }

    open fun isDebugEnabled(): Boolean {
        return false
    }

    /**
     * Requires a ParameterDescriptorImpl and maps each of its overridden descriptors to its
     * original(); any other type throws ClassCastException.
     */
    override fun mapToList(value: Any?): Iterable<Any?> {
        return (value as ParameterDescriptorImpl).overriddenDescriptors()
            .map { (it as ParameterDescriptorImpl).original() }
    }

    /**
     * Only rejects a null descriptor, through throwNotNullError(0), whose message names the
     * parameter "descriptor" and the method "reportIncompleteHierarchy"; the list is not read.
     */
    override fun onSpanAdded(descriptor: ClassDescriptorBase?, list: ArrayList<*>?) {
        if (descriptor == null) {
            throwNotNullError(0)
        }
    }

    open fun onVisibleChanged(value: Boolean) {
    }

    open fun onReset() {
    }

    override fun onFlush() {
    }

    /**
     * Index 2 makes throwNotNullError name "descriptor" and "reportCannotInferVisibility" in the
     * message.
     */
    override fun onFilter(descriptor: CallableDescriptor?) {
        if (descriptor == null) {
            throwNotNullError(2)
        }
    }

    open fun isTraceEnabled(): Boolean {
        return false
    }

    open fun onActiveChanged(value: Boolean) {
    }

    /**
     * Every level, null included, counts as enabled, so no level is filtered out before logging.
     */
    override fun isEnabled(level: SentryLevel?): Boolean {
        return true
    }

    /**
     * Forwards the container to the analytics connector registrar's static component lambda and
     * returns whatever it builds.
     */
    override fun getComponents(container: androidx.appcompat.widget.r4_2): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    open fun isSpanned(spannable: Spannable): Boolean {
        return false
    }

    override fun onEvent(type: Int, value: Any?) {
    }

    /**
     * Copies the whole body into a ByteSink and wraps it with the origin's content type and
     * length. The finally block closes the origin even when reading throws, so only the buffered
     * copy stays usable afterwards.
     */
    override fun readResponseBody(value: Any?): Any {
        val origin = value as HttpBody
        try {
            val content = ByteSink()
            origin.source().readAll(content)
            return BufferedBody(origin.contentType(), origin.contentLength(), content)
        } finally {
            origin.close()
        }
    }

    /**
     * Formats first and then calls the throwable overload, so here ERROR reaches Log.e rather than
     * the DEBUG fallback of the vararg-only overload.
     */
    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        log(level, String.format(message, *args), throwable)
    }

    /**
     * The base version ignores both arguments and returns an empty list.
     */
    open fun queryIntents(manager: PackageManager, intent: Intent): List<ResolveInfo> {
        return Collections.emptyList<ResolveInfo>()
    }

    /**
     * Static helpers plus six instances; since the class has no state, the six behave identically.
     */
    companion object {
        val SHARED = CompatHelper()
        val COMMON = CompatHelper()
        val GLOBAL = CompatHelper()
        val STANDARD = CompatHelper()
        val DEFAULT = CompatHelper()
        val BASIC = CompatHelper()

        /**
         * Accepts navType when it is null or the very same object as expectedNavType, compared
         * with ===, and a null navType yields expectedNavType. Any other type throws, with the raw
         * TypedValue.data in the message. Example: navType null and expected type T gives T; a
         * different type U throws.
         */
        @Throws(XmlPullParserException::class)
        fun resolveNavType(
            value: TypedValue,
            navType: NavType?,
            expectedNavType: NavType,
            typeName: String,
            foundTypeName: String,
        ): NavType {
            if (navType == null || navType === expectedNavType) {
                return navType ?: expectedNavType
            }

            throw XmlPullParserException(
                "Type is $typeName but found $foundTypeName: ${value.data}",
            )
        }

        /**
         * The index chooses the names in the message: 0 gives "descriptor" in
         * "reportIncompleteHierarchy", 1 gives "unresolvedSuperClasses", and 2 gives "descriptor"
         * in "reportCannotInferVisibility". The Nothing return type lets callers treat the call as
         * ending their flow.
         */
        fun throwNotNullError(argumentIndex: Int): kotlin.Nothing {
            val str = arrayOf<kotlin.String?>(
                (if (argumentIndex != 1) "descriptor" else "unresolvedSuperClasses"),
                "kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter\$1",
                (if (argumentIndex != 2) "reportIncompleteHierarchy" else "reportCannotInferVisibility")
            )
            throw IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *str))
        }

        /**
         * Does something only when the activity is a LifecycleOwner whose lifecycle is a
         * LifecycleRegistry; any other activity ignores the event silently.
         */
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        /**
         * On Android Q and later, also registers activity lifecycle callbacks, and on every
         * version adds one ReportFragment under a fixed tag. The tag lookup stops repeated calls
         * from adding duplicates.
         */
        fun registerLifecycleDispatcher(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.registerActivityLifecycleCallbacks(androidx.lifecycle.s1_2())
            }

            val manager: FragmentManager = activity.fragmentManager
            if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                manager.beginTransaction()
                    .add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()

                // Runs the commit at once, so the fragment is attached before returning and a
                // second call finds it by tag.
                manager.executePendingTransactions()
            }
        }

        /**
         * Passes every argument to NavEntry unchanged; the caller supplies the id and any saved
         * state.
         */
        fun createNavEntry(
            context: Context?,
            destination: Destination,
            bundle: Bundle?,
            hostLifecycleState: Lifecycle.State,
            provider: EntryStoreProvider?,
            id: String,
            savedState: Bundle?,
        ): NavEntry {
            return NavEntry(
                context,
                destination,
                bundle,
                hostLifecycleState,
                provider,
                id,
                savedState,
            )
        }
        /**
         * Creates a new entry with a randomly generated [UUID] as its id.
         */
        fun createNavEntryWithUuid(
            context: Context?,
            destination: Destination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            registry: EntryStoreRegistry,
        ): NavEntry {
            // Passes the registry as the EntryStoreProvider, gives every call a fresh random UUID
            // as its id, and starts with no saved state.
            return createNavEntry(
                context,
                destination,
                arguments,
                hostLifecycleState,
                registry,
                id = UUID.randomUUID().toString(),
                savedState = null
            )
        }

        /**
         * Deletes text around a collapsed cursor, widened to cover every [SpanMarker] it touches.
         * Returns whether anything was deleted.
         */
        fun deleteSurroundingText(
            connection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int, inCodePoints: Boolean,
        ): Boolean {
            // Null inputs or negative lengths return false before the text is touched.
            if (editable == null || connection == null || beforeLength < 0 || afterLength < 0) {
                return false
            }

            // Selection reports -1 when the editable has no selection.
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)

            // Only a valid, collapsed cursor is handled
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }

            // In code-point mode a surrogate pair counts as one step, so each side must end on a
            // pair boundary or the call fails.
            if (inCodePoints) {
                val max: Int = kotlin.math.max(beforeLength, 0)
                val length: Int = editable.length

                // Steps back over max code points; -1 on an unpaired surrogate
                var index = -1
                // The guard holds for any valid cursor, so index stays -1 only when the walk meets
                // an unpaired surrogate.
                if (selectionStart >= 0 && length >= selectionStart && max >= 0) {
                    var remaining = max
                    var waitingHigh = false
                    var position = selectionStart
                    while (true) {
                        if (remaining == 0) {
                            index = position
                            break
                        }

                        position--
                        if (position < 0) {
                            // Running off the start clamps to 0, unless a low surrogate is still
                            // waiting for its high half; then index stays -1.
                            if (!waitingHigh) {
                                index = 0
                            }
                            break
                        }

                        val char = editable.get(position)

                        // After a low surrogate, the previous char must be a high surrogate to
                        // close the pair, and the pair uses up one step. Example: "a😀" with the
                        // cursor at 3 and beforeLength 1 sees the low half at 2 and the high half
                        // at 1, giving index 1.
                        if (waitingHigh) {
                            if (!Character.isHighSurrogate(char)) {
                                break
                            }
                            remaining--
                            waitingHigh = false
                            continue
                        }

                        if (!Character.isSurrogate(char)) {
                            remaining--
                            continue
                        }

                        // Moving backward, a high surrogate met first has no low half after it, so
                        // it is unpaired and index stays -1.
                        if (Character.isHighSurrogate(char)) {
                            break
                        }

                        waitingHigh = true
                    }
                }

                val max2: Int = kotlin.math.max(afterLength, 0)
                val length2: Int = editable.length

                // Steps forward over max2 code points; -1 on an unpaired surrogate
                var end = -1
                // Mirrors the backward walk: a high surrogate must be followed by a low one, and
                // the pair uses up one step.
                if (selectionEnd >= 0 && length2 >= selectionEnd && max2 >= 0) {
                    var remaining = max2
                    var waitingLow = false
                    var position = selectionEnd
                    while (true) {
                        if (remaining == 0) {
                            end = position
                            break
                        }

                        // Reaching the end clamps to the text length, unless a high surrogate is
                        // still waiting for its low half.
                        if (position >= length2) {
                            if (!waitingLow) {
                                end = length2
                            }
                            break
                        }

                        val char = editable.get(position)

                        if (waitingLow) {
                            if (!Character.isLowSurrogate(char)) {
                                break
                            }
                            remaining--
                            position++
                            waitingLow = false
                            continue
                        }

                        if (!Character.isSurrogate(char)) {
                            remaining--
                            position++
                            continue
                        }

                        // Moving forward, a low surrogate met first is unpaired, so end stays -1.
                        if (Character.isLowSurrogate(char)) {
                            break
                        }

                        position++
                        waitingLow = true
                    }
                }

                // An unpaired surrogate on either side cancels the whole call, and nothing is
                // deleted.
                if (index == -1) {
                    return false
                }

                if (end == -1) {
                    return false
                }

                selectionStart = index
                selectionEnd = end
            } else {
                // Char-unit mode just clamps to the text; example: a cursor at 2 with beforeLength
                // 5 gives start 0.
                selectionStart = kotlin.math.max(selectionStart - beforeLength, 0)
                selectionEnd = kotlin.math.min(selectionEnd + afterLength, editable.length)
            }

            // Only SpanMarker spans overlapping the range count; with none, the method returns
            // false and leaves the text untouched, even when the range covers plain characters.
            val spans = editable.getSpans(selectionStart, selectionEnd, SpanMarker::class.java)

            if (spans == null || spans.isEmpty()) {
                return false
            }

            // Grows the range to the union of itself and every overlapping span, so each marked
            // span is deleted whole.
            spans.forEach {
                selectionStart = kotlin.math.min(editable.getSpanStart(it), selectionStart)
                selectionEnd = kotlin.math.max(editable.getSpanEnd(it), selectionEnd)
            }

            // Clamps again so the widened range stays within the text.
            selectionStart = kotlin.math.max(selectionStart, 0)
            selectionEnd = kotlin.math.min(selectionEnd, editable.length)

            // Wraps the deletion in a batch edit so the input connection sees it as one change.
            connection.beginBatchEdit()
            editable.delete(selectionStart, selectionEnd)
            connection.endBatchEdit()
            return true
        }
    }
}
