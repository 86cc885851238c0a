/*
 * Collects the owner's refresh events, with DueDateSaved run first, through a SwitchFlow with
 * WorkoutsSynced. It combines them with a PagingSource and sends every combined value into the
 * request scope.
 */
package app.data

import app.flow.FlowOperator
import app.status.LambdaFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class CollectPagesCoroutine(
    val owner: PagingOwner,
) {
    suspend operator fun invoke(request: SendScope<PagedData>) {
        @Suppress("UNCHECKED_CAST")
        val refresh = owner.refreshEvents.flow as Flow<Any?>
        val started = refresh.onStart(DueDateSaved(null))
        val synced = WorkoutsSynced(owner, null)
        val switched = FlowOperator(LambdaFlow(SwitchFlow(null, started, synced, null)), 5)
        FlowOps
            .combine(switched, PagingSource(null, owner, 1))
            .collect(FlowSinkAdapter(request, 0))
    }
}
