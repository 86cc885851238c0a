package app.coach3

import app.coach2.CoachWorkoutRepository
import co.mellalin.workouts.data.WorkoutItemData
import app.ui.content.CollectionUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Appends new items after the kept ones, saves them with both cooldown and warmup videos, then
 * reloads the summary.
 */
class RebuildWorkoutItemsSuspend(
    private val viewModel: CoachWorkoutViewModel,
    private val selectedExercises: List<Any>,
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
                // Only items whose workoutId is above 1 are kept; null, 0 and 1 are dropped.
                if (exerciseId != null && exerciseId.toLong() > 1L) {
                    existingExercisesArrayList.add(item)
                }
            }

            val coachWorkoutId = this.viewModel.coachWorkoutUiModel.workoutId
            // Receives the kept-item count, for example 3 when three items pass the filter.
            val data = this.viewModel.createExerciseWorkoutItems(coachWorkoutId, selectedExercises, existingExercisesArrayList.size)
            val exercisesList = CollectionUtils.toMutableList(existingExercisesArrayList)
            // Order is kept items first, newly created items after them.
            exercisesList.addAll(data)
            val workoutRepository = this.viewModel.workoutRepository as CoachWorkoutRepository
            val selectedExercisesData = CollectionUtils.toList(exercisesList)
            val coolDownVideos = this.viewModel.getCooldownLinkedVideos()
            val warmUpVideos = this.viewModel.getWarmupLinkedVideos()

            workoutRepository.updateWorkoutExercises(this.workoutId, selectedExercisesData, coolDownVideos, warmUpVideos)
            // The summary is requested only after updateWorkoutExercises returns.
            val coachWorkoutResponseUiModel = workoutRepository.getWorkoutSummary(this.workoutId, this.finishTime)

            this.viewModel.coachWorkoutUiModel = coachWorkoutResponseUiModel
            this.viewModel.refreshCommentList()
        } catch (e: Exception) {
            this.viewModel.uiState.postValue(WorkoutFailure(e))
        }
    }
}
