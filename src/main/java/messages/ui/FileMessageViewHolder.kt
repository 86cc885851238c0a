/*
 * Holds one file-message row, inflating the client or trainer layout according to isClient and
 * caching the icon, time and optional sender views.
 */
package messages.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.mellalin.client.R
import app.view.inflate
import conversations.ui.File as File2
import org.joda.time.format.DateTimeFormat

internal class FileMessageViewHolder(
    parent: ViewGroup,
    isClient: Boolean,
    val isMine: Boolean,
    val onAttachmentClicked: (File2) -> Unit,
    val onDeleteFileClicked: (File2) -> Unit
) : LoadState(
    if (isClient) inflate(parent, R.layout.item_message_file_client) else inflate(parent, R.layout.item_message_file_trainer)
) {
    val fileIcon: ImageView = itemView.findViewById<ImageView>(R.id.fileIcon)
    val fileTime: TextView = itemView.findViewById<TextView>(R.id.fileTime)
    /**
     * This is null when the chosen layout has no fileSender view, so it must be null-checked
     * before use.
     */
    val fileSender: TextView? = itemView.findViewById<TextView>(R.id.fileSender)
    val timeFormatter = DateTimeFormat.shortTime()
    /**
     * This is set when the row is bound; a tap on the icon before it is set does nothing.
     */
    var model: File2? = null

    init {
        fileIcon.setOnClickListener {
            // The model is copied to a local so that the null check and the callback use the same
            // value.
            val message = model
            if (message != null) {
                onAttachmentClicked.invoke(message)
            }
        }
    }

    companion object {
        const val defaultViewType = 0
    }
}
