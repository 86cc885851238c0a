/*
 * Turns the chosen library exercises into workout items starting at position 0. It saves them with
 * the view model's current UI model fields and both linked-video lists, then reloads the UI model
 * from the store. The outcome is posted as NewExercisesCreated(true) or as Failure for any
 * exception.
 */
package app.coach3

import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos
import app.coach.model.LibraryExerciseUiModel
import app.coach3.CoachWorkoutViewModel.Companion.createExerciseWorkoutItems

internal class SaveCoachWorkoutJob(
    private val viewModel: CoachWorkoutViewModel,
    private val exercises: List<LibraryExerciseUiModel>,
    private val workoutId: Long,
) {
    suspend operator fun invoke() {
        try {
            val workoutItemDatas = viewModel.createExerciseWorkoutItems(
                null,
                exercises,
                0,
            )
            // Every field saved below comes from this one snapshot of coachWorkoutUiModel, taken
            // before the save replaces it.
            val workoutUiModelData = viewModel.coachWorkoutUiModel
            // The returned id overwrites viewModel.workoutId; if it is null the reload is skipped,
            // yet success is still posted.
            viewModel.workoutId =
                viewModel.workoutStore.saveWorkout(
                    workoutUiModelData.due,
                    workoutUiModelData.warmup.instructions,
                    workoutUiModelData.cooldown.instructions,
                    workoutUiModelData.title,
                    workoutItemDatas,
                    viewModel.getCooldownLinkedVideos(),
                    viewModel.getWarmupLinkedVideos(),
                    workoutId,
                    workoutUiModelData.isRestDay,
                    workoutUiModelData.restDayInstructions,
                )
            viewModel.workoutId?.let {
                viewModel.coachWorkoutUiModel = viewModel.workoutStore.runWithDispatcher(it, workoutId)
            }
            viewModel.uiState.postValue(NewExercisesCreated(true))
        } catch (e: Exception) {
            viewModel.uiState.postValue(Failure(e))
        }
    }
}
