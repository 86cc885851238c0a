package app.data

import kotlinx.coroutines.flow.FlowCollector

// Kind 0 emits the result of applying the transform through the value;
// any other kind runs the transform on the value and emits the value unchanged.
class TransformingFlowCollector(
    val downstream: FlowCollector<Any?>,
    val transform: suspend (Any?) -> Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> downstream.emit((value as ValueTransform).transformWith(transform))
            else -> {
                // The transform's result is discarded, and downstream receives the original value
                // only after the transform returns.
                transform(value)
                downstream.emit(value)
            }
        }
    }
}
