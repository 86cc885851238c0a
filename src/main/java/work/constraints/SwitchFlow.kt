/*
 * Implements Flow with one class whose collect behaviour is picked by an integer mode paired with
 * an untyped payload. Mode 0 treats the payload as an array of flows and starts a combining block
 * over them, mode 1 emits the payload once, mode 2 runs it as a FlowCollector block, and any other
 * mode runs it as a block given a scope and the collector. The secondary constructor fixes mode 2.
 * Each branch casts the payload unchecked, so its type must match the mode.
 */
package work.constraints

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class SwitchFlow<T : Any?>(
    obj: Any?,
    type: Int,
) : Flow<T> {
    private val type = type
    private val obj = obj

    constructor(block: suspend FlowCollector<T>.() -> Unit) : this(block, 2)

    override suspend fun collect(collector: FlowCollector<T>) {
        when (this.type) {
            0 -> {
                val resVal = this.obj
                @Suppress("UNCHECKED_CAST")
                val flows = resVal as Array<Flow<T>>
                val combineInternal = kq.t_2(null, a2.h1_2(flows, 20), d7.w_2(1, null), collector, flows)
                // Starts the combining block undispatched inside its own flow scope.
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val flowScope = kq.v_2(continuation, continuation.context)
                    l3.h_2.i0(flowScope, flowScope, combineInternal)
                }
            }
            1 -> {
                val resOnSwitch = this.obj
                @Suppress("UNCHECKED_CAST")
                val resEmit = resOnSwitch as T
                // Mode 1 emits exactly one value, then collect returns.
                collector.emit(resEmit)
            }
            2 -> {
                val fn = this.obj
                @Suppress("UNCHECKED_CAST")
                val resRun = fn as suspend FlowCollector<T>.() -> Unit
                val safeCollector = kq.a0_2(collector, coroutineContext)
                try {
                    resRun(safeCollector)
                } finally {
                    // Runs in finally so the wrapper is released even when the block throws or is
                    // cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = this.obj as suspend CoroutineScope.(FlowCollector<T>) -> Unit
                val scopedBlock = kq.w_2(block, collector, null)
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val flowScope = kq.v_2(continuation, continuation.context)
                    l3.h_2.i0(flowScope, flowScope, scopedBlock)
                }
            }
        }
    }
}
