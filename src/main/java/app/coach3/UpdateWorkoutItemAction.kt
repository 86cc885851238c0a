/*
 * Adds the linked library exercises to one existing item's selected exercises and replaces that
 * item in the kept list. It saves the list with the cooldown and warmup linked videos and reloads
 * the workout into the view model. The save and the reload each run as an awaited async in the
 * given scope, one after the other. Success sets the loading state; any Exception posts Failure.
 */
package app.coach3

import app.coach.model.LibraryExerciseUiModel
import app.coach2.CoachWorkoutRepository
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos

/**
 * Appends the linked exercises to the selected workout item, saves the workout items
 * and reloads the coach workout.
 */
internal class UpdateWorkoutItemAction(
  private val viewModel: CoachWorkoutViewModel,
  private val linkedExercises: List<LibraryExerciseUiModel>,
  private val selectedItemId: Long,
  private val workoutId: Long,
  private val exerciseId: Long
) {
  suspend fun execute(viewModelScope: CoroutineScope) {
    try {
      val workoutItemList = viewModel.coachWorkoutUiModel.workoutItemList.toList()
      val previousWorkoutItemList =
        workoutItemList.filter { (it.workoutId ?: 0L) > 1 }
      val selectedItem = previousWorkoutItemList.firstOrNull {
        it.id == selectedItemId
      }
      // Null when no kept item has selectedItemId or that item has no exercise list; the safe
      // calls below then add nothing.
      val selectedVideos = selectedItem?.selectedExercises?.toMutableList()

      linkedExercises.forEach { exercise ->
        selectedVideos?.add(
          SelectedExerciseDto(
            id = exercise.id,
            name = exercise.exerciseName
          )
        )
      }

      // The rebuilt item keeps the old id, position and texts. It is forced to an unlinked
      // circuit with no library exercise of its own.
      val updatedSelectedItem = WorkoutItemData(
        id = selectedItem?.id,
        workoutId = selectedItem?.workoutId,
        exerciseId = null,
        name = selectedItem?.name.toString(),
        info = selectedItem?.info,
        state = selectedItem?.state.toString(),
        position = selectedItem?.position ?: 0,
        isCircuit = true,
        linked = false,
        selectedExercises = selectedVideos
      )

      val newWorkoutList: MutableList<WorkoutItemData> = previousWorkoutItemList.toMutableList()
      if (selectedItem != null) {
        // With no selected item the list is saved unchanged, and the rebuilt item, whose name and
        // state would be the text "null", is discarded.
        newWorkoutList[newWorkoutList.indexOf(selectedItem)] = updatedSelectedItem
      }

      // await rethrows any failure from the save or the reload, so it reaches the catch below.
      viewModelScope.async {
        (viewModel.workoutStore as CoachWorkoutRepository).updateWorkoutExercises(
          workoutId,
          newWorkoutList.toList(),
          viewModel.getCooldownLinkedVideos(),
          viewModel.getWarmupLinkedVideos()
        )
      }.await()

      val newList = viewModelScope.async {
        (viewModel.workoutStore as CoachWorkoutRepository).runWithDispatcher(
          workoutId,
          exerciseId
        )
      }.await()

      viewModel.coachWorkoutUiModel = newList
      viewModel.setLoadingState()
    } catch (th: Exception) {
      viewModel.uiState.postValue(Failure(th))
    }
  }
}
