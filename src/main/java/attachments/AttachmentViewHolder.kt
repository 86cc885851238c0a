package attachments

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AmazonAttachment
import app.attachment.MediaItem
import app.attachment.PdfAttachment
import app.attachment.VimeoAttachment
import app.attachment.YouTubeVideo
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCVideoPlayButton
import co.mellalin.upload.Upload
import fade.CrossFadeBuilder
import image.ImageStyle
import imageload.ThumbnailTransitionOptions
import transition.BitmapFadeFactory
import transition.CrossFadeFactory
import app.coach.RoundedOutlineProvider
import util.ViewUtils
import java.io.File

/**
 * Superclass for all attachment view holders to implement shared logic in one place.
 */
abstract class AttachmentViewHolder : RecyclerView.ViewHolder {

    val thumbnail: ImageView
    val playIconContainer: ViewGroup
    val playButton: TCVideoPlayButton
    val progressView: FrameLayout
    val errorIcon: ImageView
    val imageStyle: ImageStyle

    var boundAttachment: MediaItem? = null
    var boundUpload: Upload? = null

    /**
     * Click listeners are set once here. They read the bound item at click time, so rebinding a
     * recycled holder needs no new listeners.
     */
    constructor(
            parentView: ViewGroup,
            onMediaClicked: (Any) -> Unit,
            onUploadClicked: (Any) -> Unit,
            layoutRes: Int
    ) : super(ViewUtils.inflate(parentView, layoutRes)) {
        thumbnail = itemView.findViewById(R.id.attachmentThumbnail)
        playIconContainer = itemView.findViewById(R.id.playIconContainer)
        playButton = itemView.findViewById(R.id.attachmentPlayIcon)
        progressView = itemView.findViewById(R.id.attachmentProgress)
        errorIcon = itemView.findViewById(R.id.attachmentError)
        imageStyle = ImageStyle(R.dimen.workout_detail_attachment_corner_size, R.dimen.workout_detail_attachment_corner_size)

        thumbnail.clipToOutline = true
        thumbnail.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)

        // Mode 0 reports the bound attachment. Modes 1 and 2 report the bound upload.
        playIconContainer.setOnClickListener(AttachmentClickListener(this, onMediaClicked, 0))

        errorIcon.clipToOutline = true
        errorIcon.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
        errorIcon.setOnClickListener(AttachmentClickListener(this, onUploadClicked, 1))

        progressView.clipToOutline = true
        progressView.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
        progressView.setOnClickListener(AttachmentClickListener(this, onUploadClicked, 2))
    }

    open fun bindAttachment(attachment: MediaItem) {
        // This is true on first bind, and after an upload was bound, because boundAttachment is
        // then null. Rebinding an item with the same thumbnail URL skips the reload.
        val itemChanged = boundAttachment.let { it == null || it.getThumbnailUrl() != attachment.getThumbnailUrl() }
        boundAttachment = attachment
        boundUpload = null
        // Visibilities are reset on every bind because one holder can be recycled between
        // attachments and uploads.
        errorIcon.setVisibility(View.GONE)
        playIconContainer.setVisibility(View.VISIBLE)
        val providesVideoPLayButton = attachment is VimeoAttachment || attachment is YouTubeVideo || attachment is AmazonAttachment
        if (providesVideoPLayButton) {
            ViewUtils.setVisible(playButton, true)
        } else {
            ViewUtils.setVisible(playButton, false)
        }
        if (itemChanged) {
            // A PDF shows a fixed icon, so progress hides at once. For images, progress hides only
            // when the load callback fires.
            if (attachment is PdfAttachment) {
                thumbnail.setImageResource(R.drawable.ic_file_pdf)
                progressView.setVisibility(View.GONE)
            } else {
                imageStyle.load(
                        thumbnail,
                        attachment.getThumbnailUrl(),
                        { progressView.setVisibility(View.GONE); thumbnail.setVisibility(View.VISIBLE) }
                )
            }
        }
    }

    open fun bindUpload(upload: Upload) {
        // The thumbnail is reloaded only on first bind, after an attachment was bound, or when the
        // file path differs.
        val itemChanged = boundUpload.let { it == null || it.fileWrapper.absoluteFilePath != upload.fileWrapper.absoluteFilePath }
        boundAttachment = null
        boundUpload = upload
        playIconContainer.setVisibility(View.GONE)
        // A failed upload shows the error icon, which reports the upload to onUploadClicked. Any
        // other upload shows the progress view.
        val showError = upload.isFailed()
        ViewUtils.setVisible(errorIcon, showError)
        ViewUtils.setVisible(progressView, !showError)
        if (itemChanged) {
            val file = File(upload.fileWrapper.absoluteFilePath)
            // cross-fade the thumbnail in once it is loaded
            val transition = ThumbnailTransitionOptions()
            val fadeBuilder = CrossFadeBuilder(1)
            transition.F = BitmapFadeFactory(CrossFadeFactory(fadeBuilder.duration, fadeBuilder.crossFadeEnabled))
            // Loads the local file into thumbnail with the image style's transform and
            // placeholder, plus the cross-fade set up above.
            com.bumptech.glide.b_2
                    .e(thumbnail)
                    .j()
                    .O(file)
                    .T(imageStyle.transform(thumbnail.context))
                    .J(imageStyle.transform(thumbnail.context))
                    .G_2(imageStyle.placeholder(thumbnail.context))
                    .U(transition)
                    .K(thumbnail)
        }
    }
}
