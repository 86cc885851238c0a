package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.filesystem.DocumentItem
import app.filesystem.EntryType
import app.binding.AttachmentPreviewBinding
import app.binding.AttachmentTileBinding
import app.binding.AccountSwitchBinding
import app.binding.DocumentRowBinding
import app.binding.ItemBinding
import app.binding.MetricGroupTitleBinding
import app.binding.TextRowBinding
import app.coach.RoundedOutlineProvider
import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import app.comments.AttachmentViewHolder
import app.attachment.AmazonAttachment
import app.attachment.CommentFileAttachment
import app.attachment.MediaItem
import app.attachment.VimeoAttachment
import app.attachment.YouTubeVideo
import app.documents.DocumentHolderBase
import app.documents.DocumentTextViewHolder
import app.documents.DocumentViewHolder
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
import com.google.android.material.textview.MaterialTextView
import ui.countries.CountryUiModel
import workouts.holder.ItemClickHolder
import java.net.URLConnection

/**
 * Serves one list kind per instance, fixed by the constructor's viewType (the adapter mode, not a
 * row type). Items are untyped and cast per mode when bound, so an item of the wrong class for the
 * mode throws ClassCastException.
 */
class MultiViewAdapter(
    var items: List<Any>,
    val listener: (Any) -> Unit,
    val viewType: Int
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with no rows; items is replaced later through the var.
     */
    constructor(listener: (Any) -> Unit, viewType: Int) : this(emptyList(), listener, viewType)

    /**
     * Every mode counts rows the same way, so an empty list shows nothing in any mode.
     */
    override fun getItemCount(): Int = when (this.viewType) {
        COUNTRY_VIEW_TYPE -> { this.items.size }
        FILE_VIEW_TYPE -> { this.items.size }
        ATTACHMENT_VIEW_TYPE_COMMENT -> { this.items.size }
        ATTACHMENT_VIEW_TYPE_TILE -> { this.items.size }
        ATTACHMENT_VIEW_TYPE_PREVIEW -> { this.items.size }
        else -> { this.items.size }
    }

    /**
     * Only upload rows get an id, namely their position. Other modes keep the default from
     * RecyclerView.Adapter.
     */
    override fun getItemId(position: Int): Long = when (this.viewType) {
        else -> { super.getItemId(position) }
    }

    /**
     * For files the row type is the entry type's value, and for uploads it is UploadItem.type.
     * These must equal the values onCreateViewHolder matches: EntryType.FILE/FOLDER values, or
     * DOCUMENT_SECTION_ROW (1) / DOCUMENT_ROW (2). Any other value throws there.
     */
    override fun getItemViewType(position: Int): Int = when(this.viewType) {
        FILE_VIEW_TYPE -> {
            (this.items[position] as DocumentItem).entryType.value
        }
        else -> {
            // The other modes have a single layout, so their create branches ignore the row type.
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is on the adapter mode. DOCUMENT_UPLOAD and any unlisted mode fall to the final
        // else branch.
        when (this.viewType) {
            /**
             * Country list
             */
            COUNTRY_VIEW_TYPE -> {
                val itemHolder = holder as ItemClickHolder
                val country = this.items[position] as CountryUiModel
                itemHolder.apply {
                    binding.apply {
                        imageCountry.setImageDrawable(ContextCompat.getDrawable(root.context, country.imageResource))
                        nameCountry.text = country.name
                        codeCountry.text = country.countryCode
                        root.setOnClickListener { itemHolder.listener(country) }
                    }
                }
            }

            /**
             * Client document files and folders
             */
            FILE_VIEW_TYPE -> {
                val itemHolder = holder as DocumentHolderBase
                val files = this.items[position] as DocumentItem
                when (itemHolder) {
                    is DocumentViewHolder -> {
                        itemHolder.bind(files)
                    }
                    is DocumentTextViewHolder -> {
                        itemHolder.bind(files)
                    }
                    else -> {
                        // Only the two holders created in the FILE_VIEW_TYPE branch of
                        // onCreateViewHolder can reach this point.
                        throw IllegalArgumentException("Illegal ViewHolder type: $itemHolder")
                    }
                }
            }

            /**
             * Attachments comments
             */
            ATTACHMENT_VIEW_TYPE_COMMENT -> {
                val attachmentHolder = holder as AttachmentViewHolder
                // getOrNull yields null for an index past the end. A null item, or any media type
                // other than CommentFileAttachment, matches no case and leaves the holder as it
                // was.
                val mediaItem = this.items.getOrNull(position) as MediaItem?
                when (mediaItem) {
                    is CommentFileAttachment -> {
                        attachmentHolder.apply {
                            attachmentName.text = mediaItem.description
                            // Human readable size with binary units
                            val size = mediaItem.size
                            val sizeValue = size.toDouble()
                            // Thresholds are 1024^3, 1024^2 and 1024. For example, 1536 gives
                            // "1.5kb", 5242880 gives "5.0mb" and 1023 gives "1023b". format uses
                            // the default locale, so the decimal separator can be a comma.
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
                    val mediaItem = this@MultiViewAdapter.items[position] as MediaItem
                    val binding = this.binding
                    // Clipping to the outline rounds the corners. Both views are set on every bind
                    // because holders are reused across rows.
                    binding.thumbnail.clipToOutline = true
                    binding.thumbnail.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
                    binding.playIcon.clipToOutline = true
                    binding.playIcon.outlineProvider = RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
                    // The container is always shown and takes the click. Only the icon inside it
                    // depends on the media type.
                    binding.playIconContainer.setVisible(true)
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
     * Inside this method the parameter viewType is the row type from getItemViewType, while
     * this.viewType is the adapter mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            /**
             * Country view
             */
            COUNTRY_VIEW_TYPE -> {
                // The binding is built by hand. missingId tracks the view being looked up, so the
                // exception names the first required child that is absent. For example, a layout
                // without imageCountry reports imageCountry.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country_selector, parent, false)
                var missingId = R.id.codeCountry
                val codeCountry = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.codeCountry)
                if (codeCountry != null) {
                    missingId = R.id.imageCountry
                    val imageCountry = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imageCountry)
                    if (imageCountry != null) {
                        missingId = R.id.nameCountry
                        val nameCountry = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.nameCountry)
                        if (nameCountry != null) {
                            // The layout root must be a LinearLayout, or the cast throws.
                            val binding = ItemBinding(view as LinearLayout, codeCountry, imageCountry, nameCountry)
                            return ItemClickHolder(binding, this.listener)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            /**
             * Files view
             */
            FILE_VIEW_TYPE -> {
                when (viewType) {
                    EntryType.FILE.value -> {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_client_document_file, parent, false)
                        var missingId = R.id.fileDescription
                        val fileDescription = ViewBindings.findChildViewById<TextView>(view, R.id.fileDescription)
                        if (fileDescription != null) {
                            missingId = R.id.imageFileDescription
                            val imageFileDescription =
                                ViewBindings.findChildViewById<ImageView>(view, R.id.imageFileDescription)
                            if (imageFileDescription != null) {
                                missingId = R.id.imageRefresh
                                // imageRefresh is only checked for presence and is not passed to
                                // the binding.
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageRefresh) != null) {
                                    val binding = DocumentRowBinding(
                                        view as ConstraintLayout,
                                        fileDescription,
                                        imageFileDescription
                                    )
                                    return DocumentViewHolder(binding, this.listener)
                                }
                            }
                        }
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    EntryType.FOLDER.value -> {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_client_document_folder, parent, false)
                        var missingId = R.id.imageFolder
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageFolder) != null) {
                            missingId = R.id.textFolderDescription
                            val textFolderDescription =
                                ViewBindings.findChildViewById<TextView>(view, R.id.textFolderDescription)
                            if (textFolderDescription != null) {
                                missingId = R.id.textFolderTitle
                                val textFolderTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textFolderTitle)
                                if (textFolderTitle != null) {
                                    val binding = TextRowBinding(
                                        view as ConstraintLayout,
                                        textFolderDescription,
                                        textFolderTitle
                                    )
                                    // Folders get no listener, unlike file rows.
                                    return DocumentTextViewHolder(binding)
                                }
                            }
                        }
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    else -> {
                        // Only file and folder entry types have layouts here.
                        throw IllegalArgumentException("Illegal viewType: [$viewType]")
                    }
                }
            }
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
        const val COUNTRY_VIEW_TYPE = 0
        const val FILE_VIEW_TYPE = 1
        const val ATTACHMENT_VIEW_TYPE_COMMENT = 2
        const val ATTACHMENT_VIEW_TYPE_TILE = 3
        const val ATTACHMENT_VIEW_TYPE_PREVIEW = 4
    }
}
