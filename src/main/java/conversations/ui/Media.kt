/*
 * Wraps a media message as a list item, passing its messageTimeSpam and the model itself to
 * MessageListItem.
 */
package conversations.ui

import co.mellalin.messages.presentation.model.MessageMediaUiModel

internal data class Media(override val uiModel: MessageMediaUiModel) :
    MessageListItem<MessageMediaUiModel>(uiModel.messageTimeSpam, uiModel)
