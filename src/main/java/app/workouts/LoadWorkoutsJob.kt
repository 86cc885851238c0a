package app.workouts

import co.mellalin.workouts.data.WorkoutsResponse
import kotlinx.coroutines.withContext
import app.result.Failure
import app.result.Success

/** Fetches the workouts for [workoutUid] and maps them into rows, or emits an error state. */
suspend fun loadWorkouts(viewModel: WorkoutsViewModel, workoutUid: String) {
    // A failure becomes an ErrorState instead of propagating. Only a success switches dispatchers.
    when (val outcome = viewModel.repository.fetchCompletedWorkoutItems(workoutUid)) {
        is Success<*> -> {
            // Throws ClassCastException if the success value is not a WorkoutsResponse.
            val workouts = outcome.value as WorkoutsResponse
            withContext(viewModel.stateHelper.background()) {
                loadWorkoutRows(workouts, viewModel)
            }
        }
        is Failure -> viewModel.liveState.postValue(ErrorState(outcome.exception))
    }
}
