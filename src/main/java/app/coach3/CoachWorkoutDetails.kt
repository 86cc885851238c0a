/*
 * Wraps one coach workout model as an exercise screen state with value equality: two instances are
 * equal, and hash alike, exactly when their wrapped models are equal.
 */
package app.coach3

import app.coach.model.CoachWorkoutUiModel

class CoachWorkoutDetails(val coachWorkoutUiModel: CoachWorkoutUiModel) : ExerciseUiState() {

    override fun toString(): String {
        return "CoachWorkoutDetails(coachWorkoutUiModel=$coachWorkoutUiModel)"
    }

    override fun hashCode(): Int {
        return coachWorkoutUiModel.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoachWorkoutDetails) return false

        if (coachWorkoutUiModel != other.coachWorkoutUiModel) return false

        return true
    }
}
