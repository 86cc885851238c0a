package app.coach3

internal suspend fun saveWorkoutCoroutine(viewModel: CoachWorkoutViewModel, clientUserId: Long, workoutItemName: String, workoutItemInfo: String) {
    try {
        val resetList = viewModel.createSingleWorkoutItem(workoutItemName, workoutItemInfo)
        // The returned id may be null and replaces any earlier viewModel.workoutId.
        viewModel.workoutId = viewModel.workoutStore.saveWorkoutId(
            viewModel.coachWorkoutUiModel.due,
            viewModel.coachWorkoutUiModel.warmup.instructions,
            viewModel.coachWorkoutUiModel.cooldown.instructions,
            viewModel.coachWorkoutUiModel.title, resetList,
            viewModel.getCooldownLinkedVideos(),
            viewModel.getWarmupLinkedVideos(), clientUserId, false, "")
        val workoutId = viewModel.workoutId

        // The model is reloaded only when an id came back. NewCircuitCreated is still emitted when
        // it is null, with the old model kept.
        if (workoutId != null) {
            viewModel.coachWorkoutUiModel =
                viewModel.workoutStore.runWithDispatcher(workoutId, clientUserId)
        }
        viewModel.uiState.setValue(NewCircuitCreated)
    } catch (e: Exception) {
        viewModel.uiState.value = Failure(e)
    }
}
