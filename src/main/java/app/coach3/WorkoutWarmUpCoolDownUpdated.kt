/*
 * A UI state that carries new instructions text; two instances are equal exactly when their
 * newInstructions strings match, and hashCode and toString use only that field.
 */
package app.coach3

class WorkoutWarmUpCoolDownUpdated(val newInstructions: String) : ExerciseUiState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkoutWarmUpCoolDownUpdated) return false

        if (newInstructions != other.newInstructions) return false

        return true
    }

    override fun hashCode(): Int {
        return newInstructions.hashCode()
    }
    override fun toString(): String {
        return "WorkoutWarmUpCoolDownUpdated(newInstructions=$newInstructions)"
    }
}
