package app.messages3

/**
 * What the conversation list shows: loading, no conversations, a loaded page or a failure.
 */
sealed class ConversationsUiState

object LoadingConversations : ConversationsUiState()

object EmptyConversations : ConversationsUiState()
