package app.messages.repository

import app.pagination.PaginatedConversations

/**
 * Pages of the user's conversations, with their unread count.
 */
interface ConversationListSource {
    suspend fun fetchConversations(
        loadMore: Boolean = false,
        refresh: Boolean = false,
        unreadOnly: Boolean = false,
        searchQuery: String? = null,
    ): PaginatedConversations

    /**
     * True when some conversation is unread by the current user.
     */
    suspend fun hasPendingItems(): Boolean
}
