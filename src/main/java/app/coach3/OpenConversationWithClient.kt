package app.coach3

import app.coach.model.CoachClientConversationUiModel

/**
 * State asking to open a conversation with a client.
 */
internal data class OpenConversationWithClient(
  val conversationUiModel: CoachClientConversationUiModel
) : WorkoutState()
