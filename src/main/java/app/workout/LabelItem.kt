/*
 * Workout list entry that holds only a text label.
 */
package app.workout

class LabelItem(val label: String) : WorkoutItem2()
