package app.messages.repository

import conversations.ui.ConversationDetailUiModel

/**
 * Details and members of a conversation, or of a client to start one with.
 */
interface ConversationRepository : MemberSource {
    suspend fun loadConversationMembers(conversationId: Int): ConversationDetailUiModel

    suspend fun loadClientProfile(clientId: Int): ConversationDetailUiModel
}
