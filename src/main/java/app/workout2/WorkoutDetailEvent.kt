package app.workout2

/**
 * A one-off event of the workout detail screen.
 */
abstract class WorkoutDetailEvent
