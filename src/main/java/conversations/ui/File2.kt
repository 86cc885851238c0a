/*
 * Wraps a file message as a list item, passing its messageTimeSpam and the model itself to
 * MessageListItem.
 */
package conversations.ui

import co.mellalin.messages.presentation.model.MessageFileUiModel

internal data class File(override val uiModel: MessageFileUiModel) :
    MessageListItem<MessageFileUiModel>(uiModel.messageTimeSpam, uiModel)
