/*
 * Turns a SendScope or an AsyncImagePainter into a FlowCollector that forwards each emitted value
 * to one bound method. That method also serves as the function delegate, which decides equality
 * and hashing.
 */
package app.data

import coil.compose.AsyncImagePainter
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

// Kind 0 forwards each value to SendScope.send; any other kind hands it to AsyncImagePainter.updateState.
class FlowSinkAdapter(
    val delegate: Any,
    val kind: Int,
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") (delegate as SendScope<PagedData>).send(value as PagedData)
            else -> (delegate as AsyncImagePainter).updateState(value as AsyncImagePainter.State)
        }
    }

    /**
     * Two adapters are equal when their bound method references are equal, that is, the same
     * receiver and the same method, whatever instance wraps them.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    /**
     * Hashes the same function delegate that equals compares, so equal adapters get equal hashes.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    @Suppress("UNCHECKED_CAST")
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> (delegate as SendScope<PagedData>)::send
        else -> (delegate as AsyncImagePainter)::updateState
    }
}
