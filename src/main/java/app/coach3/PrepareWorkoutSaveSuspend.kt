/*
 * Builds the same kept-item list as the edit path, but starts the new list from the warmup linked
 * videos. It appends one SelectedExerciseDto per selected library exercise and saves through
 * SaveWorkoutItemsSuspend. The save is awaited before FetchStatsSuspend reloads the workout with
 * workoutId and finishTime. The reloaded model replaces the view model's before
 * NewExercisesCreated(false) is posted. Any exception posts Failure and leaves the model
 * untouched.
 */
package app.coach3

import app.coach.model.CoachWorkoutUiModel
import app.coach.model.LibraryExerciseUiModel
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos

class PrepareWorkoutSaveSuspend(
    val viewModel: CoachWorkoutViewModel,
    val selectedExercises: List<LibraryExerciseUiModel>,
    val workoutId: Long,
    val finishTime: Long
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val coachWorkoutUiModel = viewModel.coachWorkoutUiModel
            val workoutItemArrayList = ArrayList(coachWorkoutUiModel.workoutItemList)
            val existingExercisesArrayList = ArrayList<WorkoutItemData>()

            for (item in workoutItemArrayList) {
                val exerciseId = item.workoutId
                // Items with a null workoutId, or one of 1 or lower, are left out; for ids 3, 1
                // and null, only 3 is kept.
                if (exerciseId != null && exerciseId.toLong() > 1L) {
                    existingExercisesArrayList.add(item)
                }
            }


            val selectedExerciseDtos = viewModel.getWarmupLinkedVideos()
            // Stays null when the view model has no linked videos; selected exercises are then not added
            val exerciseArrayList: MutableList<SelectedExerciseDto>? = selectedExerciseDtos?.let { it.toMutableList() }


            for (exercise in selectedExercises) {
                if (exerciseArrayList != null) {
                    exerciseArrayList.add(
                            SelectedExerciseDto(exercise.id, exercise.exerciseName)
                    )
                }
            }

            coroutineScope.async {
                // SaveWorkoutItemsSuspend sends this warmup-based list as its selected exercises
                // and adds the cooldown videos itself.
                SaveWorkoutItemsSuspend(viewModel, workoutId, existingExercisesArrayList, exerciseArrayList)(this)
            }.await()

            val coachWorkoutResponseUiModel = coroutineScope.async {
                FetchStatsSuspend(viewModel, workoutId, finishTime)(this)
            }.await() as CoachWorkoutUiModel

            viewModel.coachWorkoutUiModel = coachWorkoutResponseUiModel
            viewModel.uiState.postValue(NewExercisesCreated(false))
        } catch (e: Exception) {
            viewModel.uiState.postValue(Failure(e))
        }
    }
}
