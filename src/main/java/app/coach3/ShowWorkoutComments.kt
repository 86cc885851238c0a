/*
 * A WorkoutState carrying an untyped ArrayList of workout comments to show.
 */
package app.coach3

data class ShowWorkoutComments(val commentsList: ArrayList<Any>) : WorkoutState()
