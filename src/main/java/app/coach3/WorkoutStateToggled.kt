/*
 * A WorkoutState that carries the new workout state and whether toggling succeeded.
 */
package app.coach3

internal data class WorkoutStateToggled(val newWorkoutState: String, val isToggleSuccess: Boolean) : WorkoutState()
