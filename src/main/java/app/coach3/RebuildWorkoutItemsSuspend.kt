/*
 * Rebuilds the workout's exercises from the kept current items plus items created for the selected
 * library exercises. It writes them to workoutStore together with both the cooldown and the warmup
 * linked videos, then reloads the workout and posts NewExercisesCreated(false). Unlike the Prepare
 * classes, it calls the store directly in the current coroutine rather than through async blocks,
 * so each step finishes before the next starts. Any exception posts Failure.
 */
package app.coach3

import co.mellalin.workouts.data.WorkoutItemData
import kotlinx.coroutines.CoroutineScope
import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.createExerciseWorkoutItems
import app.coach.model.LibraryExerciseUiModel

class RebuildWorkoutItemsSuspend(
    private val viewModel: CoachWorkoutViewModel,
    private val selectedExercises: List<LibraryExerciseUiModel>,
    private val workoutId: Long,
    private val finishTime: Long
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val coachWorkoutUiModel = viewModel.coachWorkoutUiModel
            val workoutItemArrayList = ArrayList(coachWorkoutUiModel.workoutItemList)
            val existingExercisesArrayList = ArrayList<WorkoutItemData>()

            for (item in workoutItemArrayList) {
                val exerciseId = item.workoutId
                // Kept items are those with a non-null workoutId above 1, the same filter the
                // Prepare classes use.
                if (exerciseId != null && exerciseId.toLong() > 1L) {
                    existingExercisesArrayList.add(item)
                }
            }

            val coachWorkoutId = this.viewModel.coachWorkoutUiModel.id
            // The kept count goes to createExerciseWorkoutItems, so with 4 kept items it receives
            // 4; the items it returns are appended after the kept ones.
            val data = this.viewModel.createExerciseWorkoutItems(coachWorkoutId, selectedExercises, existingExercisesArrayList.size)
            val exercisesList = existingExercisesArrayList.toMutableList()
            exercisesList.addAll(data)
            val workoutRepository = this.viewModel.workoutStore
            val selectedExercisesData = exercisesList.toList()
            val coolDownVideos = this.viewModel.getCooldownLinkedVideos()
            val warmUpVideos = this.viewModel.getWarmupLinkedVideos()

            workoutRepository.updateWorkoutExercises(this.workoutId, selectedExercisesData, coolDownVideos, warmUpVideos)
            val coachWorkoutResponseUiModel = workoutRepository.runWithDispatcher(this.workoutId, this.finishTime)

            this.viewModel.coachWorkoutUiModel = coachWorkoutResponseUiModel
            this.viewModel.uiState.postValue(NewExercisesCreated(false))
        } catch (e: Exception) {
            this.viewModel.uiState.postValue(Failure(e))
        }
    }
}
