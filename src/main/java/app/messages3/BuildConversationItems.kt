package app.messages3

import app.support.toMediaUiModel
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.detail.MessageGroupId
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.messages.presentation.model.MessageFileUiModel
import conversations.ui.Date2
import conversations.ui.File2
import conversations.ui.Media
import conversations.ui.Message2
import conversations.ui.MessageListItem
import conversations.ui.Uploading
import io.sentry.r1_2
import org.joda.time.LocalDateTime

suspend fun MessageListViewModel.buildConversationItems(
    messages: List<MessageDetailUiModel>
): List<MessageListItem<*>> {
    val result = mutableListOf<MessageListItem<*>>()
    var currentZonedDate: LocalDateTime? = null
    // Cached messages for the conversation given by pageIndex. There are none when pageIndex is
    // null.
    val messageUiModels =
        (
                pageIndex?.let { selectedConversationId ->
                    en.z_2.d3(
                        loader
                            .cachedMessages
                            .filter { it.idConversation == selectedConversationId }
                    )
                } ?: listOf()
                )
            .map { it.messageToSend }

    // Cached messages come first, followed by the sorted incoming messages
    val messagesAndBubbles =
        messageUiModels + messages.sortedWith(SortingComparator())

    // For each message, items go in this order: an optional date header, the text body, the
    // attachments, then its uploading rows.
    messagesAndBubbles.forEach { messageOrBubble ->

        val messageUi: MessageDetailUiModel = messageOrBubble as MessageDetailUiModel
        val spamTime = messageUi.messageTimeSpam
        val time = MessageDto.parseLocalDateTime(spamTime)
        // A date header is added whenever the day changes
        if (currentZonedDate?.toLocalDate()?.compareTo(time.toLocalDate()) != 0) {
            currentZonedDate = time
            result.add(Date2(spamTime))
        }

        // A null or blank body adds no text bubble, but the attachments still show.
        if (!messageUi.body.isNullOrBlank()) {
            result.add(Message2(messageUi))
        }
        // Media attachments whose model cannot be built are dropped. Other attachments become file
        // rows.
        result +=
            messageUi.attachments.mapNotNull { attachment ->
                when {
                    kotlin.jvm.internal.j_2.i0(attachment) -> {
                        r1_2.y(attachment.attachmentUrl, attachment.name)
                            ?.let { messageUi.toMediaUiModel(it) }
                            ?.let(::Media)
                    }

                    kotlin.jvm.internal.j_2.f0(attachment) -> {
                        r1_2.w(attachment.attachmentUrl, attachment.name)
                            ?.let { messageUi.toMediaUiModel(it) }
                            ?.let(::Media)
                    }

                    else -> {
                        File2(
                            MessageFileUiModel(
                                idMessage = messageUi.id,
                                file = attachment,
                                isMessageSentByUser = messageUi.isMessageSentByUser,
                                messageTimeSpam = messageUi.messageTimeSpam,
                                messageNameSender = messageUi.messageNameSender,
                                shouldGroupMessages = messageUi.shouldGroupMessage,
                                isFirstMessageInGroup = messageUi.shouldShowMessageTime
                            )
                        )
                    }
                }
            }
        // Uploading rows follow the message whose id matches their group id. Group ids of any
        // other type never match.
        this
            .displayedMessages
            .filter {
                (it.groupId as? MessageGroupId)?.id == messageUi.id
            }
            .map { localMessage -> Uploading(localMessage = localMessage, message = messageUi) }
            .let { result.addAll(it) }
    }
    return result
}
