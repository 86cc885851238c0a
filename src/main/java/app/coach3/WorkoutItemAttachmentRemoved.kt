/*
 * A notification state carrying a workout item together with the media position an attachment was
 * removed from.
 */
package app.coach3

import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import app.coach.CoachNotificationsState

data class WorkoutItemAttachmentRemoved(val coachWorkoutItemUiModel: CoachWorkoutItemUiModel, val mediaPosition: Int) : CoachNotificationsState() {
    /**
     * The text names the type WorkoutItemAttachmentRemovedState, not the class name.
     */
    override fun toString(): String =
        "WorkoutItemAttachmentRemovedState(coachWorkoutItemUiModel=$coachWorkoutItemUiModel, mediaPosition=$mediaPosition)"
}
