/*
 * Declares suspending calls, keyed by a conversation's integer id, that page through its messages
 * and mark it read; each must run inside a coroutine.
 */
package app.messages.repository

import app.pagination.PaginatedMessages
import conversations.ui.ConversationMemberUiModel

/**
 * Loads a conversation's messages and changes its read state.
 */
interface MessageUpdater {
    suspend fun loadMessages(
        idConversation: Int,
        incomingMessages: List<ConversationMemberUiModel>,
        isNextPage: Boolean
    ): PaginatedMessages

    suspend fun markConversationRead(idConversation: Int, messageId: Int)

    suspend fun markRead(idConversation: Int)
}
