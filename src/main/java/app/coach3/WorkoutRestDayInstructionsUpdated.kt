/*
 * A WorkoutState that carries the saved rest-day instructions text.
 */
package app.coach3

internal data class WorkoutRestDayInstructionsUpdated(val savedInstructions: String) : WorkoutState()
