/*
 * Value pair of a label and an exercise name, equal when both fields match.
 */
package app.workout

data class WorkoutExercise(val label: String, val exerciseName: String)
