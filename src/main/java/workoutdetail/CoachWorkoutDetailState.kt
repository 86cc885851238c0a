package workoutdetail

import androidx.annotation.StringRes
import app.coach.model.CoachClientConversationUiModel
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel

/** What the coach's review of a client's workout shows or does next. */
sealed class CoachWorkoutDetailState {
    object Idle : CoachWorkoutDetailState()

    object Loading : CoachWorkoutDetailState()

    data class WorkoutLoaded(val details: CoachWorkoutDetails) : CoachWorkoutDetailState()

    data class OpenConversation(val conversation: CoachClientConversationUiModel) : CoachWorkoutDetailState()

    /** The workout's new status; isSuccess false when the server refused it (status is then the old one). */
    data class StatusUpdated(val isSuccess: Boolean, val status: String) : CoachWorkoutDetailState()

    /** The item at [position] of the list was saved with a new result. */
    data class WorkoutItemUpdated(val item: CoachWorkoutItemUiModel, val position: Int) : CoachWorkoutDetailState()

    data class ShowError(@StringRes val title: Int, @StringRes val message: Int) : CoachWorkoutDetailState()
}
