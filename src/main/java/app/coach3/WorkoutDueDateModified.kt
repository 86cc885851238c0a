/*
 * A WorkoutState carrying the workout's changed due date as a string.
 */
package app.coach3

data class WorkoutDueDateModified(val due: String) : WorkoutState()
