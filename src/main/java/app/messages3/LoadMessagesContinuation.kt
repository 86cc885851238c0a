/*
 * Loads the first page of a conversation and replaces the held list with it. It then posts the
 * messages, or an empty state that records whether the user is a coach, and marks the conversation
 * read up to the newest message.
 */
package app.messages3

import app.auth.SessionStore
import app.messages.repository.ConversationMessageRepository
import app.widget.UserRole

internal suspend fun MessageListViewModel.loadMessagesPage(conversationId: Int) {
    val pageResult =
        (loader as ConversationMessageRepository)
            .loadMessages(
                conversationId = conversationId,
                conversationMembers = loadedMessages,
                isNextPage = false,
            )

    isLoading = pageResult.hasMorePages
    // Clearing first makes this a reset that drops any pages groupMessages appended.
    selectedIds.clear()
    selectedIds.addAll(pageResult.messages)

    val mappedMessages = mapMessages(selectedIds.toList())
    stateLiveData.postValue(
        if (mappedMessages.isNotEmpty()) {
            MessagesSuccess(
                messages = mappedMessages,
                hasMore = isLoading,
                lastMessage = pageResult.messages.lastOrNull(),
            )
        } else {
            EmptyConversationState((userSession as SessionStore).userRole() == UserRole.COACH)
        },
    )

    // Mark the conversation as read up to the newest loaded message
    pageResult.messages.lastOrNull()?.id?.let { messageId ->
        (loader as ConversationMessageRepository).markConversationRead(conversationId, messageId.toInt())
    }
}
