/*
 * Rebuilds a workout's exercise list for editing, hands it to ReorderWorkoutItemsAction, reloads
 * the workout and posts the result to the view model's uiState. The kept items come from the
 * current model. The new list is the cooldown linked videos followed by one SelectedExerciseDto
 * per selected library exercise. Each async block is awaited before the next starts, so the reload
 * runs only after the reorder returns. Any exception, including a failed cast of the reload
 * result, posts Failure instead of updating the model.
 */
package app.coach3

import app.coach.model.CoachWorkoutUiModel
import app.coach.model.LibraryExerciseUiModel
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos

class PrepareWorkoutEditSuspend(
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
                // Only items with a non-null workoutId above 1 are kept: ids 5 and 2 stay, while 1
                // and null are dropped.
                if (exerciseId != null && exerciseId.toLong() > 1L) {
                    existingExercisesArrayList.add(item)
                }
            }

            val coolDownExercises = viewModel.getCooldownLinkedVideos()
            // Stays null when the view model has no linked videos; selected exercises are then not added
            val exerciseArrayList: MutableList<SelectedExerciseDto>? = coolDownExercises?.let { it.toMutableList() }

            for (exercise in selectedExercises) {
                if (exerciseArrayList != null) {
                    exerciseArrayList.add(SelectedExerciseDto(exercise.id, exercise.exerciseName))
                }
            }

            coroutineScope.async {
                ReorderWorkoutItemsAction(viewModel, workoutId, existingExercisesArrayList, exerciseArrayList).execute()
            }.await()

            val summary = coroutineScope.async {
                FetchStatsSuspend(viewModel, workoutId, finishTime)(this)
            }.await() as CoachWorkoutUiModel

            viewModel.coachWorkoutUiModel = summary
            viewModel.uiState.postValue(NewExercisesCreated(false))
        } catch (e: Exception) {
            viewModel.uiState.postValue(Failure(e))
        }
    }
}
