/*
 * Shows a confirmation dialog for deleting one message, using whichever of three navigation
 * arguments is set. onViewCreated builds a preview from that argument: a thumbnail or file icon
 * for attachments, or the body text for plain messages. It also fills in the sender's initials,
 * name and a time label, and records the message id. The delete button sends that id and the
 * conversation id to the activity-scoped MessageListViewModel, then dismisses the dialog.
 */
package co.mellalin.client.ui.messages

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import co.mellalin.client.R
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.messages.presentation.model.MessageFileUiModel
import co.mellalin.messages.presentation.model.MessageMediaUiModel
import app.coach.RoundedOutlineProvider
import app.binding.DialogDeleteMessageBinding
import dates.format
import dates.isSameDay
import dates.toDateTime
import app.binding2.BaseViewBindingDialogFragment
import app.widget.DateFormats
import extensions.getInitials
import extensions.loadCenterCropThumb
import extensions.visible
import app.messages.ui.DeleteMessageDialogArgs
import app.messages.ui.DeleteMessageDialogBindingInflater
import conversations.ui.UiModel
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import outline.ClipOutlineProvider
import app.theme.ThemeColors
import app.messages3.MessageListViewModel

class DeleteMessageDialog : BaseViewBindingDialogFragment<DialogDeleteMessageBinding>(DeleteMessageDialogBindingInflater) {

    /**
     * Window styling happens here because the dialog exists by now. It sets full width, content
     * height, a slide animation, and a transparent background in place of the window's default, so
     * only the layout's own drawing shows. dialog is null when the fragment is not shown as a
     * dialog, and then nothing is changed.
     */
    override fun onStart() {
        super.onStart()

        val dialog = dialog ?: return

        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.ThemeOverlay_MellaLin_SlideUpDownAnimations)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private val args by navArgs<DeleteMessageDialogArgs>()

    // The activity's view model, so the delete outlives this dialog's dismissal.
    private val viewModel: MessageListViewModel by activityViewModel()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays 0 when no argument is set or the chosen model has no id. The delete click reads
        // whatever value setup leaves here.
        var messageId = 0L

        // The first non-null argument wins, in the order media, file, plain message. If both a
        // media model and a file model were passed, only the media one is previewed.
        val detailItem: UiModel? =
                args.mediaMessageToDelete ?:
                args.fileMessageToDelete ?:
                args.messageToDelete

        when(detailItem) {
            is MessageMediaUiModel -> {
                binding.ivDeleteMessageThumb.visible = true
                binding.ivDeleteMessageThumb.outlineProvider = RoundedOutlineProvider(R.dimen.delete_msg_dialog_corner_radius)
                binding.ivDeleteMessageThumb.clipToOutline = true
                // The thumbnail is clipped to a rounded outline. With a null URL it stays visible,
                // but nothing is loaded into it.
                detailItem.mediaSource.url?.let { url -> binding.ivDeleteMessageThumb.loadCenterCropThumb(url) }
                messageId = detailItem.id ?: 0L
            }
            is MessageFileUiModel -> {
                binding.ivDeleteMessageThumb.visible = true
                // The match is case-sensitive. A type of application/pdf gets the PDF icon, while
                // PDF in capitals falls back to the generic file icon.
                binding.ivDeleteMessageThumb.setImageResource(
                    if (detailItem.attachmentJSON.type.contains("pdf", false))
                        R.drawable.ic_file_pdf
                        else
                        R.drawable.ic_file
                )
                messageId = detailItem.id ?: 0L
            }
            is MessageDetailUiModel -> {
                binding.senderMessageTextView.apply {
                    visible = true
                    text = detailItem.body
                }
                binding.ivDeleteMessageThumb.visible = false
                messageId = detailItem.id ?: 0L
            }
        }


        // Sender, avatar and time are filled only when some argument was set. Otherwise those
        // views keep what the layout declares.
        if (detailItem != null) {
            binding.defaultAvatar.let {
                val outlineProvider = ClipOutlineProvider(4)
                it.profileIcon.clipToOutline = true
                it.profileIcon.outlineProvider = outlineProvider
                it.initialsText.text = getInitials(detailItem.messageNameSender)
                // Color.parseColor throws IllegalArgumentException if the theme's secondary color
                // is not a parsable color string.
                it.initialsText.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
            }


            binding.senderTextView.text = detailItem.messageNameSender

            val timestamp = detailItem.messageTimeSpam

            val context = requireContext()
            val timeStampDateTime = timestamp.toDateTime()
            val now = DateTime()
            // isSameDay is checked against now first, then against the same moment one day
            // earlier, and the first match decides. Those two cases print the time with the
            // 12-hour pattern inside the today or yesterday string. Anything else gets the
            // date-with-time format, and a null parse gets a fixed text.
            val labelText = when {
                timeStampDateTime == null -> "Invalid Timestamp"
                timeStampDateTime.isSameDay(now) -> {
                    val formattedTime = DateTimeFormat.forPattern(DateFormats.TIME_FORMAT_12_HOUR.value)
                        .print(timeStampDateTime)
                    context.getString(R.string.today_at_time, formattedTime)
                }
                timeStampDateTime.isSameDay(now.minusDays(1)) -> {
                    val formattedTime = DateTimeFormat.forPattern(DateFormats.TIME_FORMAT_12_HOUR.value)
                        .print(timeStampDateTime)
                    context.getString(R.string.yesterday_at_time, formattedTime)
                }
                else -> timeStampDateTime.format(DateFormats.DATE_WITH_TIME_FORMAT)
            }
            binding.timeTextView.text = labelText
        }

        binding.btnDeleteMessage.setOnClickListener {
            // messageId is read at tap time, after setup has settled it. The conversation id comes
            // straight from the navigation arguments.
            viewModel.deleteMessage(args.conversationId, messageId)
            dismiss()
        }
        // Cancel only dismisses, and nothing reaches the view model.
        binding.btnCancel.setOnClickListener { dismiss() }
    }
}
