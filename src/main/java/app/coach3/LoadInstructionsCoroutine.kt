/*
 * Fetches a workout detail, reloads the UI model and posts the fetched response as
 * WorkoutRestDayInstructionsUpdated. Any exception is posted as Failure.
 */
package app.coach3

internal suspend fun loadInstructionsCoroutine(viewModel: CoachWorkoutViewModel, workoutId: Long, workoutDetailId: String, clientUserId: Long) {
    try {
        val coachWorkoutSaveResponse =
            viewModel.workoutStore.getWorkoutDetail(workoutId, workoutDetailId)
        // The model is replaced before the state is posted.
        viewModel.coachWorkoutUiModel =
            viewModel.workoutStore.runWithDispatcher(workoutId, clientUserId)
        viewModel.uiState.postValue(
            WorkoutRestDayInstructionsUpdated(
                coachWorkoutSaveResponse
            )
        )
    } catch (e: Exception) {
        viewModel.uiState.postValue(Failure(e))
    }
}
