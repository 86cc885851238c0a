/*
 * UI state carrying an edited workout item's UI model and its position in the list.
 */
package app.coach3

import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel

class WorkoutItemUpdated2(
    val coachWorkoutItemUiModel: CoachWorkoutItemUiModel,
    val editPosition: Int
) : ExerciseUiState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkoutItemUpdated2) return false

        if (coachWorkoutItemUiModel != other.coachWorkoutItemUiModel) return false
        if (editPosition != other.editPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coachWorkoutItemUiModel.hashCode()
        // The position is added as a raw Int, so a model hash h and position 2 give 31 * h + 2.
        result = 31 * result + editPosition
        return result
    }

    override fun toString(): String {
        // The printed name has no trailing 2, so log output reads WorkoutItemUpdated.
        return "WorkoutItemUpdated(coachWorkoutItemUiModel=$coachWorkoutItemUiModel, editPosition=$editPosition)"
    }

}
