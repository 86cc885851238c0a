/*
 * Keeps a conversation's messages in sync between the screen, a persisted list of pending outgoing
 * messages and the conversation API. Outgoing text is first stored as a pending entry in
 * cachedMessages and saved through messageCache, then posted. A successful send or resend removes
 * that entry, so what stays cached is what still needs a retry. The other methods wrap one API
 * call each, returning nothing or a mapped model, and turn a failed response into an exception.
 * loadMessages pages through a conversation using the shared page field and marks each message for
 * grouping and time display.
 */
package app.messages.repository

import app.auth.SessionProvider
import app.messages.ConversationApi
import app.pagination.PaginatedMessages
import app.result.Failure
import app.result.Outcome
import app.result.Success
import app.support.isSameDate
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.list.ConversationDetailRequestModel
import co.mellalin.messages.data.network.model.list.ConversationMessageRequestModel
import co.mellalin.messages.data.network.model.list.ConversationReadRequestModel
import co.mellalin.messages.data.network.model.list.ConversationRequestModel
import co.mellalin.messages.data.network.model.list.DetailConversationResponseModel
import co.mellalin.messages.data.network.model.list.GroupMessagePersistenceModel
import co.mellalin.messages.data.network.model.list.MemberRequestModel
import co.mellalin.messages.data.network.model.list.MessageRequestModel
import co.mellalin.messages.data.network.model.list.MessageResponseModel
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.upload.AttachmentDto
import app.upload.IdPool
import app.upload.MessageCache
import app.widget.UserRole
import conversations.ui.ConversationMemberUiModel
import org.joda.time.DateTime
import kotlin.math.abs

/**
 * Also acts as the MessageUpdater for loading and read marking; one instance holds the page and
 * pending-message state, so calls on it share those values.
 */
internal class ConversationMessageRepository(
    private val api: ConversationApi,
    private val idGenerator: IdPool,
    private val conversationProvider: SessionProvider,
    private val messageCache: MessageCache
) : MessageUpdater {

    /**
     * Last page number reported by the server's meta in loadMessages; starts at 1.
     */
    private var page: Int = 1

    /**
     * Pending outgoing messages, loaded once from messageCache at construction; each add or
     * removal here is followed by saveItems so the persisted list matches.
     */
    internal val cachedMessages: ArrayList<GroupMessagePersistenceModel> = ArrayList(messageCache.loadItems() as List<GroupMessagePersistenceModel>)
    /**
     * Set when a resend's response carries a created conversation, so callers can read the new
     * conversation's id.
     */
    var conversationId: Int? = null

    fun createLocalMessage(
        conversationId: Int,
        conversationMemberId: String?,
        body: String
    ): MessageDetailUiModel {
        // The id comes from the pool, not the server, so the pending entry can later be matched
        // and removed by this id.
        val id = idGenerator.allocateId()
        // The sender is the current user's id, or an empty string when there is no user; the
        // timestamp is now, formatted with MessageDto's formatter.
        val messageDetail =
            MessageDetailUiModel(
                id, body, emptyList(), conversationProvider.currentUser()?.userId?.toString() ?: "",
                DateTime().toString(MessageDto.DATE_FORMATTER), false, true, true, conversationMemberId
            )
        cachedMessages.add(
            GroupMessagePersistenceModel(
                idConversation = conversationId,
                messageToSend = messageDetail
            )
        )
        messageCache.saveItems(cachedMessages)
        return messageDetail
    }

    suspend fun sendMessage(conversationId: Int, body: String): MessageResponseModel? {
        // The pending entry is saved before the request, so if postMessage fails and an exception
        // is thrown, the message stays cached for resendMessage.
        val localMessage = createLocalMessage(conversationId, null, body)
        val messageRequest = buildConversationMessageRequest(body, emptyList())
        return when (val response = api.postMessage(conversationId, messageRequest)) {
            is Success -> {
                // Removing by the locally allocated id leaves every other pending message in
                // place.
                cachedMessages.removeAll { it.messageToSend.id == localMessage.id }
                messageCache.saveItems(cachedMessages)
                response.value.message
            }
            else -> throw response.exception!!
        }
    }

    suspend fun resendMessage(message: MessageDetailUiModel): Outcome<Unit> {
        // Reads the persisted list rather than cachedMessages; an id with no pending entry throws.
        val pendingMessage = (messageCache.loadItems() as List<GroupMessagePersistenceModel>).firstOrNull { it.messageToSend.id == message.id }
            ?: throw Exception("No conversation id provided")
        val pendingConversationId = pendingMessage.idConversation
        // The stored conversation id picks the request: -1 creates a conversation with the user's
        // trainer, any other negative value creates one with that member, and the rest post to an
        // existing conversation. For example, -7 gives member id 7, while -1 never reaches the abs
        // branch.
        val response = if (pendingConversationId != -1) {
            if (pendingConversationId < 0) {
                // A negative id holds the member to start a new conversation with
                val requestModel = buildConversationRequest(
                    abs(pendingConversationId.toLong()),
                    message.messageUserRole ?: "",
                    message.body,
                    message.attachments
                )
                api.createConversation(requestModel)
            } else {
                val messageRequest = buildConversationMessageRequest(message.body, message.attachments)
                api.postMessage(pendingConversationId, messageRequest)
            }
        } else {
            // Without a current user or trainer id the member id falls back to -1.
            val memberId = conversationProvider.currentUser()?.clientTrainerId ?: -1L
            val requestModel = buildConversationRequest(
                memberId,
                message.messageUserRole ?: "",
                message.body,
                message.attachments
            )
            api.createConversation(requestModel)
        }
        return when (response) {
            is Success -> {
                // Only the resent message's entry is dropped; the other pending ones of its
                // conversation stay for their own sends.
                cachedMessages.removeAll { it.messageToSend.id == message.id }
                messageCache.saveItems(cachedMessages)
                // Only a conversation-creating response carries a conversation; for a posted
                // message the cast yields null and conversationId keeps its value.
                val conversationResponse = response.value as? DetailConversationResponseModel
                conversationResponse?.conversation?.id?.let { conversationId = it }
                Success(Unit)
            }
            else -> throw response.exception!!
        }
    }

    private fun buildConversationRequest(
        memberId: Long,
        memberType: String,
        message: String?,
        attachments: List<AttachmentDto>
    ): ConversationRequestModel {
        // The request names exactly one member, with an empty title and the group flag false.
        val membersRequest = listOf(MemberRequestModel(memberType, memberId))
        val filter = ""
        val includeDeactivatedMembers = false
        // Null or blank text is sent as a null body, so a message with only attachments carries no
        // text.
        val body = if (message.isNullOrBlank()) null else message
        val messageRequest = MessageRequestModel(
            attachments = attachments,
            body = body)

        val conversationRequest = ConversationDetailRequestModel(
            conversationMembers = membersRequest,
            title = filter,
            message = messageRequest,
            group = includeDeactivatedMembers
        )
        return ConversationRequestModel(conversation = conversationRequest)
    }

    private fun buildConversationMessageRequest(
        message: String?,
        attachments: List<AttachmentDto>
    ): ConversationMessageRequestModel {
        // Applies the same blank-to-null body rule as buildConversationRequest.
        return ConversationMessageRequestModel(
            MessageRequestModel(
                attachments = attachments,
                body = if (message.isNullOrBlank()) null else message
            ))
    }

    suspend fun createConversation(
        memberId: Long,
        memberType: String,
        message: String?
    ): MessageResponseModel {

        val requestModel = buildConversationRequest(memberId, memberType, message, emptyList())
        val response = api.createConversation(requestModel)
        return when (response) {
            is Success -> {
                val body = response.value
                val conversation = body.conversation
                // The returned member id is that of the first member with the client role, or null
                // if none; body, conversation id and time come from the conversation's
                // latest-message fields and are null when the response has no conversation.
                val messages = body.conversationMembers.firstOrNull { it.memberType == UserRole.CLIENT.value }
                MessageResponseModel(
                    attachments = emptyList(),
                    body = conversation?.latestMessageBody,
                    conversationId = conversation?.id,
                    conversationMemberId = messages?.memberId,
                    createdAt = conversation?.latestMessageCreatedAt
                )
            }
            else -> throw Exception("Conversation can't be created")
        }
    }

    override suspend fun markRead(
        conversationId: Int
    ) {
        // The fetched conversation is discarded; only a Failure matters, and it is raised as an
        // exception.
        val response = api.getConversation(conversationId)
        when (response) {
            is Success -> {
                //Do nothing
            }
            is Failure -> throw Exception("Conversation can't be mark as read")
        }
    }

    override suspend fun markConversationRead(
        conversationId: Int,
        latestReadMessageId: Int
    ) {
        // Tells the server the id of the latest message read in this conversation.
        val readRequest = ConversationReadRequestModel(latestReadMessageId)
        val response = api.markAsRead(conversationId, readRequest)
        when (response) {
            is Success -> {
                //Do nothing
            }
            is Failure -> throw Exception("Conversation can't be mark as read")
        }
    }

    suspend fun deleteMessage(
        conversationId: Int,
        messageId: Long?
    ) {
        // Passes the conversation and message ids to fetchConversation; the response body is
        // ignored and a Failure becomes an exception.
        val response = api.fetchConversation(conversationId, messageId)
        when (response) {
            is Success -> {
                // Do nothing
            }
            is Failure -> throw Exception("Message can't be deleted")
        }
    }

    override suspend fun loadMessages(
        conversationId: Int,
        conversationMembers: List<ConversationMemberUiModel>,
        isNextPage: Boolean
    ): PaginatedMessages {
        // A next-page request asks for one past the stored page without changing it; any other
        // request resets the stored page to 1. Example: after page 2, isNextPage asks for 3, and
        // page becomes 3 only when the response meta says so.
        val requestPage = if (isNextPage) {
            page.plus(1)
        } else {
            if (page != 1)
                page = 1
            page
        }

        // Each request asks for 25 messages.
        val messagesResult = api.listConversations(conversationId, requestPage, 25)
        return when (messagesResult) {
            is Success -> {
                val messageResponse = messagesResult.value
                val meta = messageResponse.meta
                meta?.let { page = meta.page }

                val filteredMessages = mutableListOf<MessageDetailUiModel>()
                // Sorting by createdAt makes list neighbours also neighbours in time, which the
                // grouping and time flags below depend on.
                val messageList = messageResponse.messages.sortedBy { it.createdAt }

                messageList.forEachIndexed { index, messageDto ->

                    val lastDtoId = if (index == 0) null else messageList.getOrNull(index.minus(1))?.conversationMemberId
                    val createdAtDate = if (index == 0) null else messageList.getOrNull(index.minus(1))?.createdAt

                    val currentDtoMemberId = messageDto.conversationMemberId
                    val currentDtoCreatedAt = messageDto.createdAt

                    // Same sender as the previous message on the same date
                    val isGroupedWithPrevious =
                        lastDtoId == currentDtoMemberId && isSameDate(createdAtDate, currentDtoCreatedAt)

                    // A sender missing from conversationMembers gets an empty name and counts as
                    // not sent by the user.
                    val conversationMember = conversationMembers.firstOrNull { it.id == currentDtoMemberId }
                    val sameUser = conversationMember?.isSelfUser ?: false

                    val nextDtoIndex = index.plus(1)
                    val nextDto = messageList.getOrNull(nextDtoIndex)
                    // The time is shown on the last message and on any message whose next one
                    // comes from another member or falls on another date. Example: A, A, B on one
                    // day gives times hidden, shown, shown and grouped flags false, true, false.
                    val canDisplay = if (nextDto != null) {
                        if (index == 0 && messageList.size >= 2) {
                            val isMessagesGroupTogether = nextDto.conversationMemberId == currentDtoMemberId && isSameDate(currentDtoCreatedAt, nextDto.createdAt)
                            isMessagesGroupTogether.not()
                        } else {
                            val isDifferentUser = nextDto.conversationMemberId == currentDtoMemberId
                            val isDataSame = isSameDate(currentDtoCreatedAt, nextDto.createdAt)

                            isDifferentUser.not() || isDataSame.not()
                        }
                    } else true

                    filteredMessages.add(
                        MessageDetailUiModel(
                            id = messageDto.id ?: -1L,
                            body = messageDto.body ?: "",
                            attachments = messageDto.attachments,
                            messageNameSender = conversationMember?.name ?: "",
                            messageTimeSpam = currentDtoCreatedAt ?: "",
                            shouldGroupMessage = isGroupedWithPrevious,
                            isMessageSentByUser = sameUser,
                            shouldShowMessageTime = canDisplay
                        )
                    )
                }
                // Without meta, no further pages are reported.
                val hasMorePages = meta?.let { it.page < it.totalPages } ?: false
                PaginatedMessages(filteredMessages, hasMorePages)
            }
            else -> throw messagesResult.exception!!
        }
    }
}
