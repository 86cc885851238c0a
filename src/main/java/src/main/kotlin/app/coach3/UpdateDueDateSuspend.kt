package app.coach3

import app.coach2.CoachWorkoutRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Updates the due date, reloads the summary, then posts WorkoutDueUpdated with the item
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
            val itemDescription = (viewModel.workoutRepository as CoachWorkoutRepository).getWorkoutItemDescription(workoutId, newDate)
            // The summary is requested with listIndex and itemPosition, not workoutId.
            val coachWorkoutResponseUiModel = (this.viewModel.workoutRepository as CoachWorkoutRepository).getWorkoutSummary(listIndex, itemPosition)
            this.viewModel.coachWorkoutUiModel = coachWorkoutResponseUiModel
            // Posted only after the model is replaced, so observers read the new summary.
            this.viewModel.uiState.postValue(WorkoutDueUpdated(itemDescription))
        } catch (e: Exception) {
            this.viewModel.uiState.postValue(WorkoutFailure(e))
        }
    }
}
