/*
 * Holds one chat message with its text, attachments and display flags for the UI; it is parcelable
 * and uses a generated Moshi adapter.
 */
package co.mellalin.messages.presentation.model

import app.attachable.Attachable
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonClass
import conversations.ui.UiModel
import kotlinx.parcelize.Parcelize

/**
 * Only messageUserRole has a default, and shouldShowMessageTime is the only mutable property.
 */
@Parcelize @JsonClass(generateAdapter = true)
data class MessageDetailUiModel(
  override val id: Long?,
  val body: String?,
  val attachments: List<AttachmentDto>,
  override val messageNameSender: String,
  override val messageTimeSpam: String,
  override val shouldGroupMessage: Boolean,
  override val isMessageSentByUser: Boolean,
  override var shouldShowMessageTime: Boolean,
  val messageUserRole: String? = null
) : Attachable, UiModel
