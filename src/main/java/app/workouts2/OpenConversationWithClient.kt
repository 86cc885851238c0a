/*
 * State carrying the conversation model used to open a client's conversation.
 */
package app.workouts2

import app.coach.model.CoachClientConversationUiModel

data class OpenConversationWithClient(val conversationUiModel: CoachClientConversationUiModel) :
    ClientsUiState()
