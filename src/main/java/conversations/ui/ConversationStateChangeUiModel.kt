/*
 * Carries a new state for the conversation at a list position, plus the unread count.
 */
package conversations.ui

data class ConversationStateChangeUiModel(
    val conversationPosition: Int,
    val newState: ConversationState,
    val unreadConversationCount: Int
)
