package app.workouts2

import app.coach.model.CoachClientConversationUiModel

/**
 * Workout UI state that asks for the given client conversation to be opened.
 */
data class OpenConversationWithClient2(
    val conversationUiModel: CoachClientConversationUiModel
) : WorkoutUiState()
