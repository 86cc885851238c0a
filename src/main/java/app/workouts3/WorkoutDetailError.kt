package app.workouts3

/**
 * The item could not be loaded or saved; [fatal] tells whether the screen can still be used.
 */
data class WorkoutDetailError(val error: Throwable?, val fatal: Boolean) : WorkoutDetailUiState()
