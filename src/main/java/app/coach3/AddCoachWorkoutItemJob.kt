/*
 * Builds one pending workout item from a name and instructions and saves it. The save also takes
 * the view model's current due date, its warm-up and cool-down instructions, and a title formed by
 * prefixing the habit title with "#habit ". When the save returns an id, the job reloads the view
 * model's UI model from the store. Success posts NewHabitTaskCreated and any exception posts
 * Failure, so callers see the outcome only through uiState.
 */
package app.coach3

import co.mellalin.workouts.data.WorkoutItemData
import workout.WorkoutStatus

internal class AddCoachWorkoutItemJob(
    private val viewModel: CoachWorkoutViewModel,
    private val workoutId: Long,
    private val workoutName: String,
    private val workoutInstructions: String,
) {
    suspend operator fun invoke() {
        try {
            // The single item has no exercise, is not linked and sits at position 0.
            val workoutItemData = WorkoutItemData(
                exerciseId = null,
                linked = false,
                state = WorkoutStatus.Pending.state,
                position = 0,
                name = workoutName,
                info = workoutInstructions,
            )
            val workoutUiModelData = viewModel.coachWorkoutUiModel
            viewModel.workoutId =
                viewModel.workoutStore.saveWorkout(
                    workoutUiModelData.due,
                    workoutUiModelData.warmup.instructions,
                    workoutUiModelData.cooldown.instructions,
                    "#habit " + workoutUiModelData.habitTitle,
                    arrayListOf(workoutItemData),
                    listOf(),
                    listOf(),
                    workoutId,
                    false,
                    "",
                )
            // The reload runs only when the stored workoutId is non-null, but success is posted
            // either way.
            viewModel.workoutId?.let {
                viewModel.coachWorkoutUiModel = viewModel.workoutStore.runWithDispatcher(it, workoutId)
            }
            viewModel.uiState.postValue(NewHabitTaskCreated.INSTANCE)
        } catch (e: Exception) {
            viewModel.uiState.postValue(Failure(e))
        }
    }
}
