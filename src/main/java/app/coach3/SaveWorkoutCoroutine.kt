/*
 * Saves a workout built from the current UI model's due date, warmup and cooldown instructions and
 * title. Its item list is replaced by one new item. The returned id is kept on the view model, the
 * UI model is reloaded when that id exists, and NewCircuitCreated is posted.
 */
package app.coach3

import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.createSingleWorkoutItem

internal suspend fun saveWorkoutCoroutine(viewModel: CoachWorkoutViewModel, clientUserId: Long, workoutItemName: String, workoutItemInfo: String) {
    try {
        // Only this single item is saved, so items already in the UI model are not sent.
        val resetList = viewModel.createSingleWorkoutItem(workoutItemName, workoutItemInfo)
        viewModel.workoutId = viewModel.workoutStore.saveWorkout(
            viewModel.coachWorkoutUiModel.due,
            viewModel.coachWorkoutUiModel.warmup.instructions,
            viewModel.coachWorkoutUiModel.cooldown.instructions,
            viewModel.coachWorkoutUiModel.title, resetList,
            viewModel.getCooldownLinkedVideos(),
            viewModel.getWarmupLinkedVideos(), clientUserId, false, "")
        val workoutId = viewModel.workoutId

        // When the store returns null, the reload is skipped but NewCircuitCreated is still
        // posted.
        if (workoutId != null) {
            viewModel.coachWorkoutUiModel =
                viewModel.workoutStore.runWithDispatcher(workoutId, clientUserId)
        }
        viewModel.uiState.postValue(NewCircuitCreated.INSTANCE)
    } catch (e: Exception) {
        viewModel.uiState.postValue(Failure(e))
    }
}
