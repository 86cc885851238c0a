/*
 * Pairs an upload with its message; MessageListItem gets the message's messageTimeSpam but a null
 * model, so both stay reachable only through upload and message.
 */
package conversations.ui

import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.upload.Upload

data class Uploading(val upload: Upload, val message: MessageDetailUiModel) :
    MessageListItem<Nothing>(message.messageTimeSpam, null)
