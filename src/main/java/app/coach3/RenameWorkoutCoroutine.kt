/*
 * Sends the new name with both linked video lists to the store and checks that the name it returns
 * matches the requested one.
 */
package app.coach3

import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos

internal suspend fun renameWorkoutCoroutine(viewModel: CoachWorkoutViewModel, workoutId: Long, name: String) {
    try {
        val workoutName = viewModel.workoutStore.getWorkoutSummary(workoutId, name, viewModel.getCooldownLinkedVideos(), viewModel.getWarmupLinkedVideos())

        // A mismatch, such as asking for "Legs" and getting "Legs A", is posted as Failure even
        // though no exception was thrown.
        if (name == workoutName) {
            viewModel.uiState.postValue(WorkoutNameUpdated(workoutName))
        } else {
            viewModel.uiState.postValue(Failure(Exception("Failed to update workout name")))
        }
    } catch (e: Exception) {
        viewModel.uiState.postValue(Failure(e))
    }
}
