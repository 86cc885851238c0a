/*
 * UI state carrying the instructions string returned by the store after a save.
 */
package app.coach3

class WorkoutInstructionsUpdated(
    val savedInstructions: String
) : ExerciseUiState() {
    /**
     * Equality depends only on the string, so two states with the same text compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkoutInstructionsUpdated) return false

        if (savedInstructions != other.savedInstructions) return false

        return true
    }

    override fun hashCode(): Int {
        return savedInstructions.hashCode()
    }

    override fun toString(): String {
        return "WorkoutInstructionsUpdated(savedInstructions=$savedInstructions)"
    }
}
