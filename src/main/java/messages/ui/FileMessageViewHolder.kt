package messages.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.mellalin.client.R
import conversations.ui.File2
import org.joda.time.format.c_2
import unnamed.ClickDispatcher
import util.inflate

/**
 * isClient only picks the client or trainer layout at inflation. isMine and the callbacks are
 * stored for use after inflation.
 */
class FileMessageViewHolder(
    parent: ViewGroup,
    isClient: Boolean,
    val isMine: Boolean,
    val onAttachmentClicked: (File2) -> Unit,
    val onDeleteFileClicked: (File2) -> Unit
) : LoadState(
    if (isClient) parent.inflate(R.layout.item_message_file_client) else parent.inflate(R.layout.item_message_file_trainer)
) {
    val fileIcon: ImageView = itemView.findViewById<ImageView>(R.id.fileIcon)
    val fileTime: TextView = itemView.findViewById<TextView>(R.id.fileTime)
    /**
     * Nullable because the sender label may be absent from the inflated layout.
     */
    val fileSender: TextView? = itemView.findViewById<TextView>(R.id.fileSender)
    val timeFormatter = c_2.a(4, 3)
    var model: File2? = null

    init {
        // Icon taps go through ClickDispatcher with this holder and case 19.
        fileIcon.setOnClickListener(ClickDispatcher(this, 19))
    }

    companion object {
        const val defaultViewType = 0
    }
}
