package app.workout

/**
 * An entry of a coach's workout detail list.
 */
abstract class WorkoutItem2
