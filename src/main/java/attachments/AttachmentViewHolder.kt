/*
 * Base for the attachment holders: it finds the shared thumbnail, play, progress and error views
 * in the given layout, rounds their outlines and routes their clicks through
 * AttachmentClickListener. Each holder shows either an attachment or an upload. Each bind method
 * sets one of boundAttachment and boundUpload and clears the other, and the click listeners read
 * them at click time. Thumbnails are reloaded only when the new item differs from the previous
 * item of the same kind, so rebinding an unchanged item keeps the current image.
 */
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
import app.coach.RoundedOutlineProvider
import app.extensions.setVisible
import app.image.ThumbnailLoader
import app.view.inflate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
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
    val imageStyle: ThumbnailLoader

    /**
     * At most one of these is non-null after a bind; both are null until the first bind, and until
     * then clicks do nothing.
     */
    var boundAttachment: MediaItem? = null
    var boundUpload: Upload? = null

    constructor(
            parentView: ViewGroup,
            onMediaClicked: (Any) -> Unit,
            onUploadClicked: (Any) -> Unit,
            layoutRes: Int
    ) : super(inflate(parentView, layoutRes)) {
        thumbnail = itemView.findViewById(R.id.attachmentThumbnail)
        playIconContainer = itemView.findViewById(R.id.playIconContainer)
        playButton = itemView.findViewById(R.id.attachmentPlayIcon)
        progressView = itemView.findViewById(R.id.attachmentProgress)
        errorIcon = itemView.findViewById(R.id.attachmentError)
        imageStyle = ThumbnailLoader(R.dimen.workout_detail_attachment_corner_size, R.dimen.workout_detail_attachment_corner_size)

        thumbnail.clipToOutline = true
        thumbnail.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)

        // The play container reports the bound attachment to onMediaClicked; the error icon and
        // progress view below report the bound upload to onUploadClicked.
        playIconContainer.setOnClickListener(AttachmentClickListener(this, onMediaClicked, 0))

        errorIcon.clipToOutline = true
        errorIcon.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
        errorIcon.setOnClickListener(AttachmentClickListener(this, onUploadClicked, 1))

        progressView.clipToOutline = true
        progressView.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
        progressView.setOnClickListener(AttachmentClickListener(this, onUploadClicked, 2))
    }

    open fun bindAttachment(attachment: MediaItem) {
        // This is true when nothing was bound as an attachment before (a fresh holder, or one last
        // showing an upload) or when the thumbnail URL differs. Rebinding an attachment with the
        // same URL skips the reload.
        val itemChanged = boundAttachment.let { it == null || it.getThumbnailUrl() != attachment.getThumbnailUrl() }
        boundAttachment = attachment
        boundUpload = null
        errorIcon.setVisibility(View.GONE)
        playIconContainer.setVisibility(View.VISIBLE)
        // Video attachments show the play button; images, PDFs and other items keep the container
        // visible without it.
        val providesVideoPLayButton = attachment is VimeoAttachment || attachment is YouTubeVideo || attachment is AmazonAttachment
        if (providesVideoPLayButton) {
            playButton.setVisible(true)
        } else {
            playButton.setVisible(false)
        }
        if (itemChanged) {
            if (attachment is PdfAttachment) {
                thumbnail.setImageResource(R.drawable.ic_file_pdf)
                // The PDF icon is a local resource, so there is nothing to wait for and the
                // progress view is hidden at once.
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
        // Uploads are matched by local file path, so rebinding the same file keeps the image and
        // only refreshes the error and progress views.
        val itemChanged = boundUpload.let { it == null || it.fileWrapper.absoluteFilePath != upload.fileWrapper.absoluteFilePath }
        boundAttachment = null
        boundUpload = upload
        playIconContainer.setVisibility(View.GONE)
        // A failed upload shows the error icon instead of the progress view; both report the
        // upload when clicked.
        val showError = upload.isFailed()
        errorIcon.setVisible(showError)
        progressView.setVisible(!showError)
        if (itemChanged) {
            // The thumbnail comes from the local file rather than a URL.
            val file = File(upload.fileWrapper.absoluteFilePath)
            // cross-fade the thumbnail in once it is loaded
            val transition = BitmapTransitionOptions()
            val fadeBuilder = DrawableCrossFadeFactory.Builder()
            transition.crossFade(fadeBuilder.build())
            // Loads the local file into thumbnail with the image style's placeholder and rounded
            // corners, plus the cross-fade set up above.
            Glide
                    .with(thumbnail)
                    .asBitmap()
                    .load(file)
                    .placeholder(imageStyle.placeholderDrawable(thumbnail.context))
                    .error(imageStyle.placeholderDrawable(thumbnail.context))
                    .transform(imageStyle.cornersTransformation(thumbnail.context))
                    .transition(transition)
                    .into(thumbnail)
        }
    }
}
