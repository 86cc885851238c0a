/*
 * A RecyclerView adapter whose single mode, fixed by the constructor's viewType, decides how every
 * row is created and bound. Only the comment-attachment mode and the attachment-tile mode are
 * handled; any other mode throws IllegalStateException when a row is created or bound. Rows are
 * held untyped in items and cast to MediaItem at bind time. Comment rows get the listener through
 * their holder at creation, while tiles call it directly on click.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.AttachmentPreviewBinding
import app.binding.AttachmentTileBinding
import app.binding.AccountSwitchBinding
import app.binding.MetricGroupTitleBinding
import app.coach.RoundedOutlineProvider
import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import app.comments.AttachmentViewHolder
import app.attachment.AmazonAttachment
import app.attachment.CommentFileAttachment
import app.attachment.MediaItem
import app.attachment.VimeoAttachment
import app.attachment.YouTubeVideo
import app.extensions.setVisible
import app.recycler.LabelViewHolder
import app.recycler.UploadDocumentViewHolder
import app.recycler.UploadRowViewHolder
import app.ui.header.SectionHeader
import app.ui.header.UploadDocument
import app.ui.header.UploadItem
import coach.activity.ui.AttachmentPreviewViewHolder
import coach.activity.ui.AttachmentTileViewHolder
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCVideoPlayButton
import co.mellalin.upload.isImage
import co.mellalin.upload.isPdf
import co.mellalin.upload.isVideo
import java.net.URLConnection

/**
 * items is a var, but the adapter never calls a notify method itself, so a caller that assigns a
 * new list must notify the adapter.
 */
class MultiViewAdapter(
    var items: List<Any>,
    val listener: (Any) -> Unit,
    val viewType: Int
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with an empty list, so getItemCount is 0 until items is assigned.
     */
    constructor(listener: (Any) -> Unit, viewType: Int) : this(emptyList(), listener, viewType)

    /**
     * Every branch returns items.size, so the count is the same in every mode, including unknown
     * ones.
     */
    override fun getItemCount(): Int = when (this.viewType) {
        ATTACHMENT_VIEW_TYPE_COMMENT -> { this.items.size }
        ATTACHMENT_VIEW_TYPE_TILE -> { this.items.size }
        ATTACHMENT_VIEW_TYPE_PREVIEW -> { this.items.size }
        else -> { this.items.size }
    }

    /**
     * With no mode-specific branch, this always defers to the base adapter, which returns
     * RecyclerView.NO_ID.
     */
    override fun getItemId(position: Int): Long = when (this.viewType) {
        else -> { super.getItemId(position) }
    }

    /**
     * Always 0, so all rows share one holder pool, and the viewType passed to onCreateViewHolder
     * is always 0.
     */
    override fun getItemViewType(position: Int): Int = when(this.viewType) {
        else -> {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            // The country list and the client documents are app.countryselector.CountryListAdapter and
            // documents.DocumentListAdapter.

            /**
             * Attachments comments
             */
            ATTACHMENT_VIEW_TYPE_COMMENT -> {
                val attachmentHolder = holder as AttachmentViewHolder
                // getOrNull with a nullable cast means an out-of-range position binds nothing and
                // leaves the recycled holder's old text. A non-null item that is not a MediaItem
                // still throws on the cast.
                val mediaItem = this.items.getOrNull(position) as MediaItem?
                when (mediaItem) {
                    is CommentFileAttachment -> {
                        attachmentHolder.apply {
                            attachmentName.text = mediaItem.description
                            // Human readable size with binary units
                            val size = mediaItem.size
                            val sizeValue = size.toDouble()
                            // Thresholds are 2^30, 2^20 and 2^10 bytes. For example, 1536 bytes
                            // gives 1.5kb, 1048576 gives 1.0mb and 500 gives 500b. format uses the
                            // default locale, so the decimal separator can be a comma.
                            val formattedSize = if (size >= 1073741824) {
                                "%.1fgb".format(sizeValue / 1073741824)
                            } else if (size >= 1048576) {
                                "%.1fmb".format(sizeValue / 1048576)
                            } else if (size >= 1024) {
                                "%.1fkb".format(sizeValue / 1024)
                            } else {
                                "%.0fb".format(sizeValue)
                            }
                            attachmentSize.text = parentView.context.getString(
                                R.string.comments_file_attachment_size,
                                formattedSize
                            )
                            // Clicks go to the listener that onCreateViewHolder handed to this
                            // holder, not to this adapter's field directly.
                            openAttachmentButton.setOnClickListener { attachmentHolder.listener(mediaItem) }
                        }
                    }
                    else -> {}
                }
            }

            /**
             * Attachment tiles
             */
            ATTACHMENT_VIEW_TYPE_TILE -> {
                val tileViewHolder = holder as AttachmentTileViewHolder
                with(tileViewHolder) {
                    // Unlike the comment mode, this uses direct indexing and a non-null cast, so a
                    // bad position or a non-MediaItem item throws.
                    val mediaItem = this@MultiViewAdapter.items[position] as MediaItem
                    val binding = this.binding
                    // Rounding is applied on every bind. Setting it again on a recycled holder has
                    // no further effect.
                    binding.thumbnail.clipToOutline = true
                    binding.thumbnail.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
                    binding.playIcon.clipToOutline = true
                    binding.playIcon.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
                    // The container is always shown and is the click target, so tiles without a
                    // play icon still respond to taps.
                    binding.playIconContainer.setVisible(true)
                    // The icon shows only for AmazonAttachment, VimeoAttachment and YouTubeVideo
                    // items. Setting it on every bind clears the visibility left over from a
                    // recycled video tile.
                    binding.playIcon.setVisible(
                        mediaItem is AmazonAttachment || mediaItem is VimeoAttachment || mediaItem is YouTubeVideo
                    )
                    binding.playIconContainer.setOnClickListener { this@MultiViewAdapter.listener(mediaItem) }
                    this.imageLoader.load(binding.thumbnail, mediaItem.posterUrl, null)
                }
            }

            // The result previews' mode (4) is coach.activity.ui.AttachmentPreviewAdapter.
            // The document upload mode (5) is the nutrition documents' adapter
            // (co.mellalin.client.ui.nutrition.NutritionDocumentsAdapter).
            else -> error("Invalid adapter mode: $viewType")
        }
    }

    /**
     * The viewType parameter is ignored; the adapter's own mode picks the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            // The country and document rows are made by CountryListAdapter and DocumentListAdapter.
            ATTACHMENT_VIEW_TYPE_COMMENT -> {
                AttachmentViewHolder(parent, this.listener)
            }

            ATTACHMENT_VIEW_TYPE_TILE -> {
                AttachmentTileViewHolder(
                    AttachmentTileBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }
            else -> error("Invalid adapter mode: ${this.viewType}")
        }
    }

    /**
     * The adapter modes.
     */
    private companion object {
        /**
         * Modes 0, 1 and 4 have no branch in onCreateViewHolder or onBindViewHolder, so an adapter
         * built with them throws once its first row is created.
         */
        const val COUNTRY_VIEW_TYPE = 0
        const val FILE_VIEW_TYPE = 1
        const val ATTACHMENT_VIEW_TYPE_COMMENT = 2
        const val ATTACHMENT_VIEW_TYPE_TILE = 3
        const val ATTACHMENT_VIEW_TYPE_PREVIEW = 4
    }
}
