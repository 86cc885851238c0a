package app.workouts2

/**
 * Workout loading state. The message falls back to a fixed text when none is given.
 */
class Loading2(
    val loadingMessage: String = "Loading Workouts"
) : WorkoutUiState()
