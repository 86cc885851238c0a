package app.workouts3

/**
 * State of the workout item detail screen.
 */
abstract class WorkoutDetailUiState
