/*
 * Routes one untyped callback value to an action chosen by kind; each branch casts the value to
 * the type it expects, so a value of the wrong type for its kind throws ClassCastException. Kinds
 * 2 to 4 pass a message model to the delete dialog through a bundle whose keys are the ones
 * DeleteMessageDialogArgs.fromBundle reads, with the view model's pageIndex as the conversation
 * id. Any kind below 0 or above 4 treats the value as a nullable push event.
 */
package app.messages.ui

import app.attachment.MediaItem
import app.coach.PushEvent
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.attachment.openAttachment
import app.di.NotificationType
import app.di.notificationTypeOf
import app.support.navigateSafe
import extensions.openUrl
import co.mellalin.client.R
import co.mellalin.client.ui.messages.GroupMessagesFragment
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.messages.presentation.model.MessageFileUiModel
import co.mellalin.messages.presentation.model.MessageMediaUiModel
import co.mellalin.upload.AttachmentDto

/**
 * Handles the group messages screen's callbacks, selected by [kind]: opening media or an attachment,
 * opening the delete dialog for a message, and refreshing the open conversation when a
 * message notification for it arrives.
 */
class GroupMessagesActionHandler(
    val kind: Int,
    val fragment: GroupMessagesFragment
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val mediaItem = p as MediaItem
                // A fragment that is no longer attached has no context, and then the media is not
                // opened and nothing is reported.
                val context = fragment.getContext()
                if (context != null) {
                    context.openAttachment(mediaItem)
                }
            }
            1 -> {
                val attachment = p as AttachmentDto
                val context = fragment.getContext()
                if (context != null) {
                    context.openUrl(attachment.attachmentUrl)
                }
            }
            2 -> {
                val model = p as MessageDetailUiModel
                val id = fragment.viewModel.pageIndex
                // Only one message key is set, so the dialog's args get this model and null for
                // the other two kinds.
                val bundle = bundleOf(*arrayOf("messageToDelete" to model, "conversationId" to id))
                fragment.findNavController().navigateSafe(R.id.action_groupMessagesFragment_to_deleteMessageDialog, bundle)
            }
            3 -> {
                val model = p as MessageMediaUiModel
                val id = fragment.viewModel.pageIndex
                val bundle = bundleOf(*arrayOf("mediaMessageToDelete" to model, "conversationId" to id))
                fragment.findNavController().navigateSafe(R.id.action_groupMessagesFragment_to_deleteMessageDialog, bundle)
            }
            4 -> {
                val model = p as MessageFileUiModel
                val id = fragment.viewModel.pageIndex
                val bundle = bundleOf(*arrayOf("fileMessageToDelete" to model, "conversationId" to id))
                fragment.findNavController().navigateSafe(R.id.action_groupMessagesFragment_to_deleteMessageDialog, bundle)
            }
            else -> {
                // Only a conversation-message notification whose conversation id equals pageIndex
                // triggers a refresh; null events and other types are ignored.
                val event = p as PushEvent?
                if (event != null && notificationTypeOf(event.type) == NotificationType.CONVERSATION_MESSAGE) {
                    if (event.conversationId == fragment.viewModel.pageIndex) {
                        val tcCoachingViewModel = fragment.viewModel
                        tcCoachingViewModel.refresh(event.conversationId, true)
                    }
                }
            }
        }
    }
}
