package app.workout2

/**
 * A row of the workout detail list.
 */
abstract class WorkoutDetailRow
