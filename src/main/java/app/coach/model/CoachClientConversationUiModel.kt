/*
 * Pairs a conversation id with the client's name and image string.
 */
package app.coach.model

data class CoachClientConversationUiModel(
    val conversationId: Int,
    val clientName: String,
    val clientImage: String
)
