/*
 * Wraps a message detail as a list item, passing its messageTimeSpam and the model itself to
 * MessageListItem.
 */
package conversations.ui

import co.mellalin.messages.presentation.model.MessageDetailUiModel

data class Message(override val uiModel: MessageDetailUiModel) :
    MessageListItem<MessageDetailUiModel>(uiModel.messageTimeSpam, uiModel)
