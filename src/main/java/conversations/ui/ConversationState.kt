package conversations.ui

/**
 * Read state a conversation row can be switched to.
 */
enum class ConversationState {
    READ,
    UNREAD
}
