/*
 * Row holder with a name label and a delete button, built as one of two variants chosen by the
 * public constructors and never changed afterwards. The default variant, which the adapter uses
 * for PDF attachments, hides the delete button on each attachment bind; variant 1 wires the delete
 * button to the delete and cancel callbacks. Both variants let the base class bind thumbnails and
 * click state first. They then set the label from the attachment description or, in variant 1,
 * from the upload's file name.
 */
package attachments

import app.account.coach.AccountCoachDialogClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.attachment.MediaItem
import co.mellalin.client.R
import co.mellalin.upload.Upload
import app.extensions.setVisible

class AttachmentRowHolder : AttachmentViewHolder {

    val attachmentName: TextView
    val deleteButton: ImageView

    companion object { const val DEFAULT_VARIANT = 0 }

    val variant: Int

    private constructor(
            variant: Int,
            parentView: ViewGroup,
            onMediaClicked: (Any) -> Unit,
            onUploadClicked: (Any) -> Unit,
            onDeleteMedia: ((Any) -> Unit)?,
            onCancelUpload: ((Any) -> Unit)?
    ) : super(parentView, onMediaClicked, onUploadClicked, R.layout.item_attachment_row) {
        this.variant = variant

        attachmentName = itemView.findViewById(R.id.attachmentName)
        deleteButton = itemView.findViewById(R.id.deleteButton)

        when (variant) {
            0 -> {
                // onDeleteMedia and onCancelUpload are not needed for a static holder
            }
            1 -> {
                // The non-null assertions hold because only the variant-1 public constructor
                // reaches here, and it takes both callbacks as non-null types.
                deleteButton.setOnClickListener(AccountCoachDialogClickListener(this, onDeleteMedia!!, onCancelUpload!!, 1))
            }
        }
    }

    /**
     * For showing PDF attachments.
     */
    constructor(
            parentView: ViewGroup,
            onMediaClicked: (Any) -> Unit,
            onUploadClicked: (Any) -> Unit
    ) : this(
            DEFAULT_VARIANT,
            parentView,
            onMediaClicked,
            onUploadClicked,
            null,
            null
    )

    constructor(
            parentView: ViewGroup,
            onMediaClicked: (Any) -> Unit,
            onUploadClicked: (Any) -> Unit,
            onDeleteMedia: (Any) -> Unit,
            onCancelUpload: (Any) -> Unit
    ) : this(
            // editable row with a delete button
            1,
            parentView,
            onMediaClicked,
            onUploadClicked,
            onDeleteMedia,
            onCancelUpload
    )

    override fun bindAttachment(attachment: MediaItem) {
        when (variant) {
            DEFAULT_VARIANT -> {
                super.bindAttachment(attachment)
                attachmentName.text = attachment.getDescription()
                // the static row has no delete action
                deleteButton.setVisible(false)
            }
            else -> {
                super.bindAttachment(attachment)
                attachmentName.text = attachment.getDescription()
            }
        }
    }

    override fun bindUpload(upload: Upload) {
        when (variant) {
            1 -> {
                super.bindUpload(upload)
                // use the file name
                attachmentName.text = upload.fileWrapper.displayName
            }
            else -> {
                // Default rows leave the label untouched for uploads; the adapter only creates
                // this variant for the PDF view type, which uploads never receive.
                super.bindUpload(upload)
            }
        }
    }
}
