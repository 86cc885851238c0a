/*
 * Sends a message, or creates a conversation carrying that message when the conversation id is
 * negative. It then appends the sent message to the held list and reposts the list. An id of -1
 * targets the signed-in user's trainer. Other negative ids target the member abs(id), as a coach
 * or a client depending on hasMore. When ViewUtils reports the id as temporary, pageIndex takes
 * the conversation id from the response, so later sends and loads use that id.
 */
package app.messages3

import app.auth.SessionStore
import app.messages.repository.ConversationMessageRepository
import app.support.isSameTimeWith
import app.util.ViewUtils
import app.widget.UserRole
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import kotlin.math.abs

internal suspend fun MessageListViewModel.sendMessage(message: String) {
    val conversationIdValue = pageIndex ?: throw Exception("conversation id is null")

    val response =
        when {
            conversationIdValue == -1 ->
                (loader as ConversationMessageRepository)
                    .createConversation(
                        memberId = (userSession as SessionStore).currentUser()?.clientTrainerId ?: -1L,
                        memberType = UserRole.COACH.value,
                        message = message,
                    )

            // Example: -37 creates a conversation with member 37.
            conversationIdValue < 0 ->
                (loader as ConversationMessageRepository)
                    .createConversation(
                        memberId = abs(conversationIdValue.toLong()),
                        memberType = if (hasMore) UserRole.COACH.value else UserRole.CLIENT.value,
                        message = message,
                    )

            else -> (loader as ConversationMessageRepository).sendMessage(conversationIdValue, message)
        }

    // A null response posts an error and leaves the held list untouched.
    stateLiveData.postValue(
        if (response == null) {
            ErrorState( java.lang.Exception("Message response is null"))
        } else {
            if (ViewUtils.isTemporaryId(conversationIdValue)) {
                pageIndex = response.conversationId
            }

            val lastPreviousMessage = selectedIds.lastOrNull()
            // This changes the held previous model in place. Its time stays hidden only if the
            // user sent it and its time matches the new message's createdAt.
            if (lastPreviousMessage != null) {
                lastPreviousMessage.shouldShowMessageTime =
                    !lastPreviousMessage.isMessageSentByUser || !(lastPreviousMessage.messageTimeSpam isSameTimeWith response.createdAt)
            }

            // The sender name is looked up in loadedMessages by member id; no match, or a null
            // member id, gives an empty name.
            val senderName =
                loadedMessages
                    .find { response.conversationMemberId != null && it.id == response.conversationMemberId }
                    ?.name
                    .orEmpty()

            // The new bubble joins the previous one only when the user also sent the previous one
            // at a matching time. The new message always shows its time because it is now the last
            // one.
            val shouldGroupMessage =
                lastPreviousMessage != null &&
                    lastPreviousMessage.isMessageSentByUser &&
                    (lastPreviousMessage.messageTimeSpam isSameTimeWith response.createdAt)

            selectedIds.add(
                MessageDetailUiModel(
                    id = response.id ?: -1,
                    body = response.body.orEmpty(),
                    attachments = response.attachments,
                    messageNameSender = senderName,
                    messageTimeSpam = response.createdAt.orEmpty(),
                    shouldGroupMessage = shouldGroupMessage,
                    isMessageSentByUser = true,
                    shouldShowMessageTime = true,
                ),
            )

            MessagesSuccess(
                messages = mapMessages(selectedIds.toList()),
                hasMore = isLoading,
                lastMessage = selectedIds.lastOrNull(),
            )
        },
    )
}
