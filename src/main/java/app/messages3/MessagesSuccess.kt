/*
 * Message-screen state with the rows to show, a more-pages flag and the last message, which may be
 * null.
 */
package app.messages3

import co.mellalin.messages.presentation.model.MessageDetailUiModel
import conversations.ui.UiModel

data class MessagesSuccess(
    val messages: List<UiModel>,
    val hasMore: Boolean,
    val lastMessage: MessageDetailUiModel?
) : MessagesState()
