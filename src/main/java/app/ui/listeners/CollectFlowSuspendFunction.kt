/*
 * A suspending function object that collects the flow and passes each value to the collector
 * callback.
 */
package app.ui.listeners

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class CollectFlowSuspendFunction<T>(
    private val collector: (T) -> Unit,
    private val flow: Flow<T>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or this coroutine is cancelled.
        flow.collectLatest { value -> collector(value) }
    }
}
