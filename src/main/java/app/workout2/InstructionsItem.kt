/*
 * A detail-list row that carries an id and instructions text.
 */
package app.workout2

class InstructionsItem(
    val id: Long,
    val instructions: String
) : WorkoutDetailRow()
