package app.coach3

/**
 * What the coach's workout editor screens are told by CoachWorkoutViewModel: loading, the workout,
 * a saved change or a failure (UnitItemClickListener renders each on its screen).
 */
abstract class ExerciseUiState

/** The same states under their other name. */
typealias WorkoutState = ExerciseUiState
