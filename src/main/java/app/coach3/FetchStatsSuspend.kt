/*
 * Runs workoutStore.runWithDispatcher with workoutId and sourceId and returns the untyped result,
 * which callers cast to CoachWorkoutUiModel.
 */
package app.coach3

import kotlinx.coroutines.CoroutineScope

class FetchStatsSuspend(
    private val viewModel: CoachWorkoutViewModel,
    private val workoutId: Long,
    private val sourceId: Long
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Any? {
        return viewModel.workoutStore.runWithDispatcher(workoutId, sourceId)
    }
}
