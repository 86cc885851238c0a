/*
 * Message-screen state that carries one conversation's detail UI model.
 */
package app.messages3

import conversations.ui.ConversationDetailUiModel

data class LoadConversationInfo(
    val conversationInfo: ConversationDetailUiModel
) : MessagesState()
