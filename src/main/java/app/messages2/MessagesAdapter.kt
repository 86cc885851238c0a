/*
 * Rebuilding flattens messages and uploads into one mixed rows list, and every position is shifted
 * by one when the loader row sits on top. getItemViewType classifies a row by its runtime type and
 * sender, onCreateViewHolder picks a holder for that type, and onBindViewHolder casts the row back
 * according to the holder's class. Rows change only through submitListForState, which redraws the
 * whole list. The constructor's callbacks go to the holders or are invoked from long presses
 * during binding.
 */
package app.messages2

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AmazonAttachment
import app.attachment.ImageAttachment
import app.attachment.MediaItem
import app.messages3.MessagesSuccess
import app.util.time.parseMessageTimestamp
import app.util.toAttachmentList
import co.mellalin.client.R
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.messages.presentation.model.MessageFileUiModel
import co.mellalin.messages.presentation.model.MessageMediaUiModel
import co.mellalin.upload.AttachmentDto
import co.mellalin.upload.Upload
import co.mellalin.upload.isPdf
import com.bumptech.glide.Glide
import conversations.ui.File as File2
import conversations.ui.Uploading
import extensions.setImageUrl
import messages.ui.DateHeaderViewHolder
import messages.ui.FileMessageViewHolder
import messages.ui.LoadMoreViewHolder
import messages.ui.LoadState
import messages.ui.MediaMessageViewHolder
import messages.ui.TextMessageViewHolder
import messages.ui.UploadingMessageViewHolder
import org.joda.time.LocalDate
import java.io.File

/**
 * The conversation's rows, oldest first: a loader row on top while older pages remain, then for each message its
 * day's divider (before the day's first message), its bubble (when it has a body) and its attachments, a photo or
 * video as media, anything else as a file; the thread's uploads come last, under their day's divider (one from an
 * earlier day under the last day shown). A long press on one's own bubble, photo or file asks to delete it.
 */
class MessagesAdapter internal constructor(
    private val onLoadMore: () -> Unit,
    private val onMessageLongClicked: (MessageDetailUiModel) -> Unit,
    private val onMediaClicked: (MediaItem) -> Unit = {},
    private val onFileClicked: (AttachmentDto) -> Unit = {},
    private val onUploadClicked: (Upload, MessageDetailUiModel) -> Unit = { _, _ -> },
    private val onMediaLongClicked: (MessageMediaUiModel) -> Unit = {},
    private val onFileLongClicked: (MessageFileUiModel) -> Unit = {},
) : RecyclerView.Adapter<LoadState>() {
    // Only the MessageDetailUiModel entries of the state are kept; other entries are dropped. It
    // is readable from outside but set only by submitListForState.
    var messages: List<MessageDetailUiModel> = emptyList()
        private set
    /** A day's divider, a message (its bubble), a message with one of its attachments, or an upload. */
    private var rows: List<Any> = emptyList()
    // Copied from the state; while true, position 0 is the loader and row i sits at position i +
    // 1.
    private var hasMore = false

    // The whole list is redrawn because a new divider can shift rows anywhere and no diff is
    // computed.
    @SuppressLint("NotifyDataSetChanged")
    fun submitListForState(state: MessagesSuccess, uploads: List<Uploading> = emptyList()) {
        messages = state.messages.filterIsInstance<MessageDetailUiModel>()
        var day: LocalDate? = null
        // day holds the last day a divider was made for; divider returns a LocalDate only when the
        // stamp parses to a later day, e.g. stamps on the 3rd, 3rd and 5th give dividers for the
        // 3rd and 5th only. An unparsable stamp gives none and leaves day unchanged. Because day
        // carries on into the uploads, an upload from an earlier day gets no divider of its own.
        val divider = { stamp: String ->
            runCatching { parseMessageTimestamp(stamp)?.toLocalDate() }.getOrNull()?.takeIf { day?.isBefore(it) ?: true }?.also { day = it }
        }
        // Each message gives its divider if any, itself only when its body isn't blank, then one
        // (message, attachment) pair per attachment; an empty-bodied message with two attachments
        // gives just two pair rows.
        rows = messages.flatMap { message ->
            listOfNotNull(divider(message.messageTimeSpam), message.takeIf { !it.body.isNullOrBlank() }) +
                message.attachments.map { message to it }
        } + uploads.flatMap { listOfNotNull(divider(it.message.messageTimeSpam), it) }
        hasMore = state.hasMore
        notifyDataSetChanged()
    }

    private fun offset() = if (hasMore) 1 else 0

    // For example, 5 rows with hasMore give 6 positions.
    override fun getItemCount() = rows.size + offset()

    override fun getItemViewType(position: Int): Int {
        if (position < offset()) return LOADER
        val row = rows[position - offset()]
        // A LocalDate is a divider, and anything that isn't a message, pair or date is taken as an
        // upload; both return before the sender is checked.
        val mine = when (row) {
            is MessageDetailUiModel -> row.isMessageSentByUser
            is Pair<*, *> -> (row.first as MessageDetailUiModel).isMessageSentByUser
            is LocalDate -> return DATE
            else -> return UPLOADING
        }
        val kind = when {
            row !is Pair<*, *> -> MINE
            (row.second as AttachmentDto).isMedia() -> MEDIA_MINE
            else -> FILE_MINE
        }
        // Types come in pairs, the base for one's own row and base + 1 for another's: MINE 1/2,
        // MEDIA_MINE 3/4, FILE_MINE 5/6. A pair's second must be an AttachmentDto, or the cast
        // throws.
        return if (mine) kind else kind + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadState = when (viewType) {
        LOADER -> LoadMoreViewHolder(parent, onLoadMore)
        DATE -> DateHeaderViewHolder(parent)
        UPLOADING -> UploadingMessageViewHolder(parent, onUploadClicked)
        // Both flags are whether the row is one's own; the trailing lambda is empty, so the media
        // long press is wired in onBindViewHolder instead.
        MEDIA_MINE, MEDIA_MINE + 1 -> MediaMessageViewHolder(parent, viewType == MEDIA_MINE, viewType == MEDIA_MINE, onMediaClicked) {}
        FILE_MINE, FILE_MINE + 1 ->
            FileMessageViewHolder(parent, viewType == FILE_MINE, viewType == FILE_MINE, { onFileClicked(it.uiModel.attachmentJSON) }) {
                // A file tap passes the attachment's DTO; a long press on the holder passes the
                // whole file model.
                onFileLongClicked(it.uiModel)
            }
        else -> TextMessageViewHolder(parent, viewType == MINE, viewType == MINE) { position ->
            (rows.getOrNull(position - offset()) as? MessageDetailUiModel)?.let(onMessageLongClicked)
        }
    }

    override fun onBindViewHolder(holder: LoadState, position: Int) {
        // getOrNull covers the loader position, whose index is -1, by giving a null row.
        val row = rows.getOrNull(position - offset())
        // For a pair the message is its first element; for a divider or an upload it is null, and
        // only the text, media and file branches read it.
        val message = (if (row is Pair<*, *>) row.first else row) as? MessageDetailUiModel
        when (holder) {
            // Showing the loader asks for the next older page.
            is LoadMoreViewHolder -> holder.loadMoreListener()
            is DateHeaderViewHolder -> holder.dateLabel.text = holder.dateFormatter.print(row as LocalDate)
            is TextMessageViewHolder -> {
                // Throws if the row isn't a message, which holds only while the view types and
                // rows stay in step.
                message!!
                holder.messageBody.text = message.body
                holder.messageTime.text = timeOf(holder.timeFormatter, message.messageTimeSpam)
                holder.messageTime.visibility = if (message.shouldShowMessageTime) View.VISIBLE else View.GONE
                holder.messageSender?.text = message.messageNameSender
                holder.messageSender?.visibility = senderVisibility(holder.isMine, message)
                // Returning isMine consumes the long press only on one's own bubble; the holder's
                // callback maps layoutPosition back through offset() to the row.
                holder.itemView.setOnLongClickListener {
                    if (holder.isMine) holder.onDeleteClick(holder.layoutPosition)
                    holder.isMine
                }
            }
            is MediaMessageViewHolder -> {
                // single throws unless the conversion yields exactly one item for the one
                // attachment.
                val media = listOf((row as Pair<*, *>).second as AttachmentDto).toAttachmentList().single()
                holder.model = media
                holder.mediaThumb.setImageUrl(media.thumbnailUrl.orEmpty(), 0)
                // Only an AmazonAttachment shows the play icon.
                holder.mediaPlayIcon.visibility = if (media is AmazonAttachment) View.VISIBLE else View.GONE
                holder.mediaTime.text = timeOf(holder.timeFormatter, message!!.messageTimeSpam)
                holder.mediaSender?.text = message.messageNameSender
                holder.mediaSender?.visibility = senderVisibility(holder.isMine, message)
                holder.playIconContainer.setOnLongClickListener {
                    // The model is built from the message's fields plus this media; the press is
                    // consumed only on one's own row.
                    if (holder.isMine) onMediaLongClicked(MessageMediaUiModel(message.id, media, message.isMessageSentByUser,
                        message.messageTimeSpam, message.messageNameSender, message.shouldGroupMessage, message.shouldShowMessageTime))
                    holder.isMine
                }
            }
            is FileMessageViewHolder -> {
                message!!
                // The model is kept on the holder so the long press and the icon choice below read
                // the same file.
                holder.model = File2(MessageFileUiModel(message.id, (row as Pair<*, *>).second as AttachmentDto, message.isMessageSentByUser,
                    message.messageTimeSpam, message.messageNameSender, message.shouldGroupMessage, message.shouldShowMessageTime))
                holder.fileTime.text = timeOf(holder.timeFormatter, message.messageTimeSpam)
                holder.fileSender?.text = message.messageNameSender
                holder.fileSender?.visibility = senderVisibility(holder.isMine, message)
                holder.fileIcon.setOnLongClickListener {
                    if (holder.isMine) holder.onDeleteFileClicked(holder.model!!)
                    holder.isMine
                }
                // Set on every bind, so a recycled holder doesn't keep the previous file's icon.
                holder.fileIcon.setImageResource(if (holder.model!!.uiModel.attachmentJSON.isPdf) R.drawable.ic_file_pdf else R.drawable.ic_file)
            }
            is UploadingMessageViewHolder -> {
                val uploading = row as Uploading
                holder.uploadState = uploading
                // The thumbnail loads from the local file being uploaded.
                Glide.with(holder.uploadThumb).load(File(uploading.upload.fileWrapper.absoluteFilePath)).into(holder.uploadThumb)
                // A failed upload shows its error, which the user taps to retry or delete it.
                holder.uploadError.visibility = if (uploading.upload.isFailed()) View.VISIBLE else View.GONE
                // Progress and error are opposites, so exactly one of them shows.
                holder.uploadProgress.visibility = if (uploading.upload.isFailed()) View.GONE else View.VISIBLE
                holder.uploadTime.text = timeOf(holder.timeFormatter, uploading.message.messageTimeSpam)
            }
        }
    }

    // A stamp that fails to parse or print gives an empty time instead of throwing.
    private fun timeOf(formatter: org.joda.time.format.DateTimeFormatter, stamp: String) =
        runCatching { formatter.print(parseMessageTimestamp(stamp)) }.getOrDefault("")

    /** A row names its sender only on others' messages that are not grouped under the one before. */
    private fun senderVisibility(mine: Boolean, message: MessageDetailUiModel) =
        if (!mine && !message.shouldGroupMessage) View.VISIBLE else View.GONE

    /** Photos and videos show as media; PDFs and other files as files. */
    private fun AttachmentDto.isMedia() = listOf(this).toAttachmentList().single().let { it is ImageAttachment || it is AmazonAttachment }

    // Values 2, 4 and 6 are the others' types, derived as own + 1, and must stay unused by any
    // other constant.
    private companion object {
        const val LOADER = 0
        const val MINE = 1
        const val MEDIA_MINE = 3
        const val FILE_MINE = 5
        const val UPLOADING = 7
        const val DATE = 8
    }
}
