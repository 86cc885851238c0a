package app.data

import app.collect.KeyedCollector
import app.events.CollectTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Flow operators over one source flow; the kind selects the collector
 * that is wrapped around the downstream collector.
 */
class CollectingFlow(
    val source: Flow<Any?>,
    val argument: Any,
    val kind: Int,
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Kinds 0 and 3 differ only in collector kind: 0 emits the transformed value, 3 emits
            // the original after the transform.
            0 -> source.collect(TransformingFlowCollector(collector, argument as suspend (Any?) -> Any?, 0))
            1 -> {
                val ref = kotlin.jvm.internal.u_2()
                source.collect(jq.l0_2(ref, collector, argument as suspend (Any?) -> Any?))
            }
            2 -> {
                val abortable = jq.o0(argument as suspend (Any?) -> Any?, collector)
                // Kind 2 can stop collection early with AbortFlowException, and an abort owned by
                // another collector is rethrown.
                try {
                    source.collect(abortable)
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this collector ends the collection quietly.
                    e.owner.takeIf { it !== abortable }?.let { throw e }
                }
            }
            3 -> source.collect(TransformingFlowCollector(collector, argument as suspend (Any?) -> Any?, 1))
            else -> source.collect(KeyedCollector(5, collector, argument as CollectTarget))
        }
    }
}
