package app.messages.ui

import app.attachment.MediaItem
import app.coach.PushEvent
import app.support.FragmentNavigation
import app.di.NotificationType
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
    /**
     * Each kind casts p to a fixed type, and a mismatch throws ClassCastException; only the else
     * branch accepts null.
     */
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val mediaItem = p as MediaItem
                val context = fragment.getContext()
                // Skipped when the fragment is detached and has no context.
                if (context != null) {
                    kotlin.jvm.internal.k_2.V0(context, mediaItem)
                }
            }
            1 -> {
                val attachment = p as AttachmentDto
                val context = fragment.getContext()
                if (context != null) {
                    kotlin.jvm.internal.k_2.Z1(context, attachment)
                }
            }
            2 -> {
                val model = p as MessageDetailUiModel
                // The conversation id is read from the view model at call time, not when the
                // handler was created.
                val id = fragment.viewModel.conversationId
                // These keys must match those DeleteMessageDialogArgs.fromBundle reads;
                // conversationId must always be included because that reader throws without it.
                val bundle = com.bumptech.glide.c_2.y(arrayOf("messageToDelete" to model, "conversationId" to id))
                kotlin.jvm.internal.k_2.a1(FragmentNavigation.navControllerOf(fragment), R.id.action_groupMessagesFragment_to_deleteMessageDialog, bundle, 4)
            }
            3 -> {
                val model = p as MessageMediaUiModel
                val id = fragment.viewModel.conversationId
                val bundle = com.bumptech.glide.c_2.y(arrayOf("mediaMessageToDelete" to model, "conversationId" to id))
                kotlin.jvm.internal.k_2.a1(FragmentNavigation.navControllerOf(fragment), R.id.action_groupMessagesFragment_to_deleteMessageDialog, bundle, 4)
            }
            4 -> {
                val model = p as MessageFileUiModel
                val id = fragment.viewModel.conversationId
                val bundle = com.bumptech.glide.c_2.y(arrayOf("fileMessageToDelete" to model, "conversationId" to id))
                kotlin.jvm.internal.k_2.a1(FragmentNavigation.navControllerOf(fragment), R.id.action_groupMessagesFragment_to_deleteMessageDialog, bundle, 4)
            }
            else -> {
                val event = p as PushEvent?
                if (event != null && kotlin.jvm.internal.j_2.S0(event.type) == NotificationType.CONVERSATION_MESSAGE) {
                    if (event.conversationId == fragment.viewModel.conversationId) {
                        val tcCoachingViewModel = fragment.tcCoachingViewModel
                        tcCoachingViewModel.refreshAllData(fragment.viewModel.conversationId, true)
                    }
                }
            }
        }
    }
}
