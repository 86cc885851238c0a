/*
 * Carries one page of conversation rows, their unread count, and whether more pages follow.
 */
package app.pagination

import conversations.ui.ConversationUiModel

data class PaginatedConversations(
    var unreadCount: Int,
    val conversations: List<ConversationUiModel>,
    val hasMorePages: Boolean,
) {
    /**
     * The hash mixes all three properties, and because unreadCount is mutable, reassigning it
     * changes the hash.
     */
    override fun hashCode(): Int =
        (conversations.hashCode() * 31 + hasMorePages.hashCode()) * 31 + unreadCount

    override fun toString(): String =
        "PaginatedConversationsUiModel(conversations=$conversations, hasMorePages=$hasMorePages, unreadCount=$unreadCount)"
}
