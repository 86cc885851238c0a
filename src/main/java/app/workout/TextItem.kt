/*
 * Workout list entry that carries text plus highlighted and selected flags.
 */
package app.workout

class TextItem(
    val content: String,
    val isHighlighted: Boolean,
    val isSelected: Boolean
) : WorkoutItem2()
