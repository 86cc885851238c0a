/*
 * A notification state carrying a saved workout item and its row position in the workout's list.
 */
package app.coach3

import app.coach.CoachNotificationsState
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel

data class WorkoutItemUpdated(val coachWorkoutItemUiModel: CoachWorkoutItemUiModel, val editPosition: Int) : CoachNotificationsState() {
    /**
     * The text names the type WorkoutItemUpdatedState, not the class name.
     */
    override fun toString(): String =
        "WorkoutItemUpdatedState(coachWorkoutItemUiModel=$coachWorkoutItemUiModel, editPosition=$editPosition)"
}
