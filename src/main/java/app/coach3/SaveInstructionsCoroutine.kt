/*
 * Updates a workout item's title and instructions, reloads the workout's UI model, then posts the
 * store's response. Exceptions become Failure.
 */
package app.coach3

internal suspend fun saveInstructionsCoroutine(viewModel: CoachWorkoutViewModel, coachWorkoutId: Long, title: String, instructions: String, workoutId: Long, clientUserId: Long) {
    try {
        val coachWorkoutSaveResponse =
            viewModel.workoutStore.updateWorkoutItem(coachWorkoutId, title, instructions)
        viewModel.coachWorkoutUiModel =
            viewModel.workoutStore.runWithDispatcher(workoutId, clientUserId)
        viewModel.uiState.postValue(WorkoutInstructionsUpdated(coachWorkoutSaveResponse))
    } catch (e: Exception) {
        viewModel.uiState.postValue(Failure(e))
    }
}
