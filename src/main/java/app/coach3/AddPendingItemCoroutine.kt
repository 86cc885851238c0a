/*
 * Adds a new pending item to the end of the workout's current item list, saves the whole list
 * through the store, then reloads the UI model and posts NewHabitTaskCreated. If any step throws,
 * the exception is posted as Failure instead.
 */
package app.coach3

import co.mellalin.workouts.data.WorkoutItemData
import workout.WorkoutStatus
import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos

internal suspend fun addPendingItemCoroutine(viewModel: CoachWorkoutViewModel, name: String, info: String, workoutId: Long, clientUserId: Long) {
    try {
        // Items whose workoutId is null (read as 0L) or 1 or less are dropped, so they are neither
        // saved nor counted toward the new position.
        val orderedList =
            viewModel.coachWorkoutUiModel.workoutItemList.toMutableList()
                .filter { (it.workoutId ?: 0L) > 1 }

        val pendingItem = WorkoutItemData(
            id = null,
            workoutId = viewModel.coachWorkoutUiModel.id,
            name = name,
            info = info,
            state = WorkoutStatus.Pending.state,
            position = orderedList.size + 1,
            exerciseId = null,
            isCircuit = false
        )

        val newList = orderedList.toMutableList()
        newList.add(pendingItem)

        // The full list is sent, not just the new item, together with both linked video lists.
        viewModel.workoutStore.updateWorkoutExercises(workoutId, newList.toList(), viewModel.getCooldownLinkedVideos(), viewModel.getWarmupLinkedVideos())
        // The UI model is reloaded only after the save succeeds, so it shows the stored list
        // rather than the local one.
        viewModel.coachWorkoutUiModel =
            viewModel.workoutStore.runWithDispatcher(workoutId, clientUserId)
        viewModel.uiState.postValue(NewHabitTaskCreated.INSTANCE)
    } catch (e: Exception) {
        viewModel.uiState.postValue(Failure(e))
    }
}
