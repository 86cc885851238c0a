/*
 * Builds one circuit item from the view model's selected videos and appends it to the existing
 * items. It saves that list with the cooldown and warmup linked videos, then reloads the workout
 * into the view model. Success posts NewCircuitCreated; any Exception, including a failed cast of
 * the store, posts Failure.
 */
package app.coach3

import app.coach2.CoachWorkoutRepository
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import workout.WorkoutStatus
import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos

/**
 * Adds a new block item built from the selected videos, saves the workout items
 * and reloads the coach workout.
 */
internal class AddWorkoutItemAction(
  private val viewModel: CoachWorkoutViewModel,
  private val name: String,
  private val info: String,
  private val workoutId: Long,
  private val exerciseId: Long
) {
  suspend fun execute() {
    try {
      val workoutItemList = viewModel.coachWorkoutUiModel.workoutItemList.toList()
      // Keeps items whose workoutId is above 1; a null counts as 0, so such items are left out of
      // the saved list.
      val previousWorkoutItemList =
        workoutItemList.filter { (it.workoutId ?: 0L) > 1 }
      val selectedExerciseList = viewModel.selectedVideos.map {
        SelectedExerciseDto(it.videoId, it.videoName)
      }

      // Its position is one past the kept items: three kept items give position 4.
      val newWorkoutItem = WorkoutItemData(
        workoutId = viewModel.coachWorkoutUiModel.id,
        name = name,
        info = info,
        state = WorkoutStatus.Pending.state,
        position = previousWorkoutItemList.size + 1,
        isCircuit = true,
        selectedExercises = selectedExerciseList
      )

      val newWorkoutList: MutableList<WorkoutItemData> = previousWorkoutItemList.toMutableList()
      newWorkoutList.add(newWorkoutItem)

      (viewModel.workoutStore as CoachWorkoutRepository).updateWorkoutExercises(
        workoutId,
        newWorkoutList.toList(),
        viewModel.getCooldownLinkedVideos(),
        viewModel.getWarmupLinkedVideos()
      )

      // Runs only after the save returns, so the reload reflects the list just saved.
      val newList = (viewModel.workoutStore as CoachWorkoutRepository).runWithDispatcher(
        workoutId,
        exerciseId
      )

      viewModel.coachWorkoutUiModel = newList
      viewModel.uiState.postValue(NewCircuitCreated.INSTANCE)
    } catch (th: Exception) {
      viewModel.uiState.postValue(Failure(th))
    }
  }
}
