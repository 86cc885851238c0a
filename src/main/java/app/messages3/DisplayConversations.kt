package app.messages3

import app.pagination.PaginatedConversations

/**
 * State showing a loaded page, plus whether any conversation is still unread.
 */
data class DisplayConversations(
    val paginatedConversations: PaginatedConversations,
    val hasUnreadConversations: Boolean
) : ConversationsUiState()
