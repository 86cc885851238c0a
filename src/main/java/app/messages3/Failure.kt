package app.messages3

/**
 * Conversation list failure. It is fatal unless the caller passes false.
 */
data class Failure(
    val throwable: Throwable,
    val fatal: Boolean = true,
) : ConversationsUiState()
