/*
 * Deletes a message through the repository, removes the first held message with that id and
 * reposts the list with hasMore set to false.
 */
package app.messages3

import app.messages.repository.ConversationMessageRepository

internal suspend fun MessageListViewModel.removeMessage(
    conversationId: Int,
    messageId: Long?,
) {
    (loader as ConversationMessageRepository).deleteMessage(conversationId, messageId)

    val deletedMessage = selectedIds.firstOrNull { it.id == messageId }
    // When no held message has the id, nothing is removed and the list is reposted unchanged.
    val updatedMessages = selectedIds.toMutableList().apply { remove(deletedMessage) }
    selectedIds.clear()
    selectedIds.addAll(updatedMessages)

    stateLiveData.postValue(
        MessagesSuccess(
            messages = mapMessages(updatedMessages),
            hasMore = false,
            lastMessage = selectedIds.lastOrNull(),
        ),
    )
}
