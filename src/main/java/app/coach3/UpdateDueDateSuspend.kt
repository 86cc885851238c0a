/*
 * The description request pairs workoutId with newDate, while the reload passes listIndex and
 * itemPosition to runWithDispatcher as its two ids. The reload waits for the description call, and
 * the model is replaced before the state is posted. Any exception posts Failure and leaves the
 * model unchanged.
 */
package app.coach3

import kotlinx.coroutines.CoroutineScope

/**
 * Saves an item's instructions alone, reloads the workout, then posts WorkoutInstructionsUpdated with the item
 * description.
 */
class UpdateDueDateSuspend(
    private val viewModel: CoachWorkoutViewModel,
    private val workoutId: Long,
    private val newDate: String,
    private val listIndex: Long,
    private val itemPosition: Long
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val itemDescription = viewModel.workoutStore.getWorkoutItemDescription(workoutId, newDate)
            val coachWorkoutResponseUiModel = this.viewModel.workoutStore.runWithDispatcher(listIndex, itemPosition)
            this.viewModel.coachWorkoutUiModel = coachWorkoutResponseUiModel
            this.viewModel.uiState.postValue(WorkoutInstructionsUpdated(itemDescription))
        } catch (e: Exception) {
            this.viewModel.uiState.postValue(Failure(e))
        }
    }
}
