/*
 * A parcelable UI model for a chat message that shows a single file attachment, held as an
 * AttachmentDto along with the shared display flags.
 */
package co.mellalin.messages.presentation.model

import android.os.Parcelable
import co.mellalin.upload.AttachmentDto
import conversations.ui.UiModel
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class MessageFileUiModel(
  val id: Long?,
  val attachmentJSON: AttachmentDto,
  override val isMessageSentByUser: Boolean,
  override val messageTimeSpam: String,
  override val messageNameSender: String,
  override val shouldGroupMessage: Boolean,
  override val shouldShowMessageTime: Boolean
) : UiModel, Parcelable
