package app.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Forwards only values whose index is above the last forwarded index.
class ThresholdCollector(
    @JvmField val lastValue: Ref.IntRef,
    @JvmField val downstream: FlowCollector<Any>,
) : FlowCollector<IndexedValue<Any>> {
    override suspend fun emit(value: IndexedValue<Any>) {
        collectAbove(value)
    }

    suspend fun collectAbove(event: IndexedValue<Any>) {
        // The strict comparison drops repeated and older indices; with lastValue at 2, indices 1,
        // 3, 3, 5 forward only 3 and 5.
        if (event.index > lastValue.element) {
            // take
            downstream.emit(event.value)
            // update
            lastValue.element = event.index
        }
    }
}
