/*
 * A WorkoutState that carries a new workout name string.
 */
package app.coach3

internal data class WorkoutNameUpdated(val newWorkoutName: String) : WorkoutState()
