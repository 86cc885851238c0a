package app.workouts2

/**
 * Workout failure state. It is fatal unless the caller passes false.
 */
data class Failure2(
    val throwable: Throwable,
    val fatal: Boolean = true,
) : WorkoutUiState()
