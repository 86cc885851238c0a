/*
 * An exercise history row pairing an instructions id with its text.
 */
package app.workouts

data class InstructionsItem(val instructionsId: Long, val instructions: String) : ExerciseHistoryRow() {
    override fun toString(): String = "Instructions(id=$instructionsId, instructions=$instructions)"
}
