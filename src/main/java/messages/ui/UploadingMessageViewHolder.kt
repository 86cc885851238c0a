/*
 * Holds a message row whose attachment is still uploading, caching the thumbnail, progress, error
 * and time views. The first three views share one rounded outline. Taps on the progress and error
 * views go through UploadClickListener, which reads uploadState at click time, so rebinding only
 * needs to update that field, and taps are ignored while it is null.
 */
package messages.ui

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.coach.RoundedOutlineProvider
import co.mellalin.client.R
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.upload.Upload
import conversations.ui.Uploading
import org.joda.time.format.DateTimeFormat
import app.view.inflate

class UploadingMessageViewHolder(
    parent: ViewGroup,
    val onUploadClicked: (upload: Upload, messageDetail: MessageDetailUiModel) -> Unit
) : LoadState(
    inflate(parent, R.layout.item_message_uploading)
) {
    val uploadThumb: ImageView = itemView.findViewById<ImageView>(R.id.uploadThumb)
    val uploadProgress: FrameLayout = itemView.findViewById<FrameLayout>(R.id.uploadProgress)
    val uploadError: ImageView = itemView.findViewById<ImageView>(R.id.uploadError)
    val uploadTime: TextView = itemView.findViewById<TextView>(R.id.uploadTime)
    val timeFormatter = DateTimeFormat.shortTime()

    val cornerOutline =
        RoundedOutlineProvider(R.dimen.message_body_corner)

    /**
     * UploadClickListener reads this on every click rather than capturing it at construction, so
     * the listeners never need replacing.
     */
    var uploadState: Uploading? = null

    init {
        listOf(uploadThumb, uploadProgress, uploadError).forEach {
            it.outlineProvider = cornerOutline
            it.clipToOutline = true
        }
        // Both views get listeners bound to this holder, so a tap on either one reports the same
        // upload state.
        uploadProgress.setOnClickListener(UploadClickListener(this))
        uploadError.setOnClickListener(UploadClickListener(this))
    }
}
