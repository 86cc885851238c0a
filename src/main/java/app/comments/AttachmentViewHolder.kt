/*
 * Inflates a file-attachment row into its parent and holds its name, size and open-button views.
 * The open-file callback is only stored here, for whoever binds the row.
 */
package app.comments

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attachment.MediaItem
import app.view.inflate
import co.mellalin.client.R

class AttachmentViewHolder(
    val parentView: ViewGroup,
    val onOpenFileClicked: (item: MediaItem) -> Unit
) :
    RecyclerView.ViewHolder(
        inflate(
            parent = parentView,
            layoutResId = R.layout.item_comments_file_attachment_row
        )
    ){
    /**
     * Each view is looked up once at construction, so the layout must contain these ids; otherwise
     * the null result fails when it is assigned to the non-null property.
     */
    val attachmentName: TextView = itemView.findViewById(R.id.attachmentName)
    val attachmentSize: TextView = itemView.findViewById(R.id.attachmentSize)
    val openAttachmentButton: ImageView = itemView.findViewById(R.id.openAttachmentButton)

    companion object {
        const val ROW_TYPE = 0
    }
}
