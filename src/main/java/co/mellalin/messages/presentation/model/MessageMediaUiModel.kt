/*
 * A parcelable UI model for a chat message that shows a single media item, held as a MediaItem
 * along with the shared display flags.
 */
package co.mellalin.messages.presentation.model

import android.os.Parcelable
import app.attachment.MediaItem
import conversations.ui.UiModel
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class MessageMediaUiModel(
  val id: Long?,
  val mediaSource: MediaItem,
  override val isMessageSentByUser: Boolean,
  override val messageTimeSpam: String,
  override val messageNameSender: String,
  override val shouldGroupMessage: Boolean,
  override val shouldShowMessageTime: Boolean
) : UiModel, Parcelable
