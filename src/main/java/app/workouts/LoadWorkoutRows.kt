package app.workouts

import co.mellalin.workouts.data.WorkoutsResponse
import kotlinx.coroutines.withContext

/**
 * Builds the [ExerciseHistoryRow] items for [workouts] on the view model's dispatcher, or a
 * single [EndMarker] when there are no workouts or workout items, and emits them as a success state.
 */
suspend fun loadWorkoutRows(
    workouts: WorkoutsResponse,
    viewModel: WorkoutsViewModel
) {
    // If either list is empty, the result is a single EndMarker and neither the builder nor the
    // dispatcher switch runs.
    val workoutRows = if (workouts.workoutItems.isEmpty() || workouts.workouts.isEmpty()) {
        listOf(EndMarker.INSTANCE)
    } else {
        withContext(viewModel.stateHelper.background()) {
            @Suppress("UNCHECKED_CAST")
            WorkoutListBuilder(workouts, viewModel, null).invokeSuspend(Unit) as List<ExerciseHistoryRow>
        }
    }

    // Runs back on the caller's context once the builder has returned.
    viewModel.liveState.postValue(SuccessRows(workoutRows))
}
