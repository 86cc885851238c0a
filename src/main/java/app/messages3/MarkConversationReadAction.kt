package app.messages3

import conversations.ui.ConversationMemberUiModel
import conversations.ui.ConversationState
import conversations.ui.ConversationStateChangeUiModel

suspend fun ConversationsViewModel.markConversationReadAction(
    action: ConversationState,
    conversationId: Int,
    incomingMessages: List<ConversationMemberUiModel>,
    position: Int
) {
    when (action) {
        ConversationState.READ -> {
            // The newest message, last of those loaded oldest first; message id 0 when no messages
            // load or it has a null id.
            val readMessageId =
                messageRepository
                    .loadMessages(
                        idConversation = conversationId,
                        incomingMessages = incomingMessages,
                        false
                    )
                    .messages
                    .lastOrNull()
                    ?.id
                    ?.toInt() ?: 0
            messageRepository.markConversationRead(
                idConversation = conversationId,
                messageId = readMessageId
            )
            // Updates the cached list in place so the unread count below matches the repository
            // change.
            paginatedConversations.conversations.firstOrNull { it.id == conversationId }
                ?.apply {
                    currentUserRead = true
                }
        }
        ConversationState.UNREAD -> {
            messageRepository.markRead(idConversation = conversationId)
            paginatedConversations.conversations.firstOrNull { it.id == conversationId }
                ?.apply { currentUserRead = false }
        }
        else -> {
        }
    }
    // Recounted from the local list after every action. Unhandled states leave the read flags
    // unchanged.
    paginatedConversations.unreadCount =
        paginatedConversations.conversations.filter { !it.currentUserRead }.toMutableList().size
    // Sends the row position, action and new count together. This sets value, not postValue, so it
    // must run on the main thread.
    mutableUpdates.value = ConversationStateChangeUiModel(
        position,
        action,
        paginatedConversations.unreadCount
    )
}
