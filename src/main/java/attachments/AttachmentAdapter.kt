/*
 * Shows media attachments followed by pending uploads as one RecyclerView list. Positions below
 * attachments.size are attachments, and the remaining positions index into uploads. updateItems
 * diffs the old pair of lists against the new pair, swaps them in and dispatches the changes. PDF
 * attachments get view type 1, which becomes a static row; every other position gets a tile or an
 * editable row, depending on isTile.
 */
package attachments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AmazonAttachment
import app.attachment.ImageAttachment
import app.attachment.MediaItem
import app.attachment.PdfAttachment
import app.attachment.VimeoAttachment
import app.attachment.YouTubeVideo
import co.mellalin.upload.Upload
import androidx.recyclerview.widget.DiffUtil

class AttachmentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // When true, non-PDF items are shown as tiles; otherwise they are shown as editable rows.
    val isTile: Boolean
    val onMediaClicked: (Any) -> Unit
    val onUploadClicked: (Any) -> Unit
    /**
     * These are null in tile mode; onCreateViewHolder requires both onDeleteMedia and
     * onCancelUpload to be non-null only when it builds an editable row, not when the adapter is
     * constructed.
     */
    val onDeleteMedia: ((Any) -> Unit)?
    val onCancelUpload: ((Any) -> Unit)?

    var attachments = listOf<MediaItem>()
    var uploads = listOf<Upload>()

    /**
     * Shows non-PDF attachments and pending uploads as tiles.
     */
    constructor(
            onMediaClicked: (Any) -> Unit,
            onUploadClicked: (Any) -> Unit
    ) : this(
            true,
            onMediaClicked,
            onUploadClicked,
            null,
            null
    )

    /**
     * @param onDeleteMedia required when `isTile` is false
     * @param onCancelUpload required when `isTile` is false
     */
    constructor(
            isTile: Boolean,
            onMediaClicked: (Any) -> Unit,
            onUploadClicked: (Any) -> Unit,
            onDeleteMedia: ((Any) -> Unit)?,
            onCancelUpload: ((Any) -> Unit)?
    ) {
        this.isTile = isTile
        this.onMediaClicked = onMediaClicked
        this.onUploadClicked = onUploadClicked
        this.onDeleteMedia = onDeleteMedia
        this.onCancelUpload = onCancelUpload
    }

    fun updateItems(newAttachments: List<MediaItem>, newUploads: List<Upload>) {
        // The diff must be computed before the fields are reassigned, because the callback takes
        // the current lists as the old state.
        val diffResult = DiffUtil.calculateDiff(AttachmentDiffCallback(attachments, uploads, newAttachments, newUploads))
        attachments = newAttachments
        uploads = newUploads
        // Updates are dispatched after the swap, so rebinds triggered by the notifications read
        // the new lists.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        // For example, 3 attachments and 2 uploads give 5 positions, with the uploads at positions
        // 3 and 4.
        return attachments.size + uploads.size
    }

    override fun getItemViewType(position: Int): Int {
        // view type for PDF attachments
        val pdfType: Int = 1
        // Upload positions lie past the end of attachments, so getOrNull yields null and they get
        // type 0.
        val attachment: MediaItem? = attachments.getOrNull(position)

        return if (attachment != null) {
            when {
                attachment is VimeoAttachment -> 0
                attachment is YouTubeVideo -> 0
                attachment is AmazonAttachment -> 0
                attachment is ImageAttachment -> 0
                attachment is PdfAttachment -> pdfType
                else -> 0
            }
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AttachmentViewHolder
        val attachment: MediaItem? = attachments.getOrNull(position)
        // The index is offset by the attachment count: with 3 attachments, position 4 reads upload
        // 1, while attachment positions give a negative index and null.
        val upload: Upload? = uploads.getOrNull(position - attachments.size)
        if (attachment != null) {
            viewHolder.bindAttachment(attachment)
        } else if (upload != null) {
            viewHolder.bindUpload(upload)
        } else {
            throw IllegalStateException("No value for position $position, with ${attachments.size} attachments and ${uploads.size} uploads.")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // must match `pdfType` above
        val pdfType: Int = 1

        return if (i == pdfType) {
            // attachment is a PDF
            AttachmentRowHolder(parent, onMediaClicked, onUploadClicked)
        } else if (isTile) {
            // tile mode
            AttachmentTileHolder(parent, onMediaClicked, onUploadClicked)
        } else {
            // row mode
            if (onDeleteMedia == null || onCancelUpload == null) {
                throw IllegalArgumentException("onDeleteMedia and onCancelUpload must be provided if tileOrRow is false.")
            }
            AttachmentRowHolder(parent, onMediaClicked, onUploadClicked, onDeleteMedia, onCancelUpload)
        }
    }

}
