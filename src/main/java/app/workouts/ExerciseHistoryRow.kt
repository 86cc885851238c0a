package app.workouts

/**
 * A row of the exercise history list.
 */
abstract class ExerciseHistoryRow
