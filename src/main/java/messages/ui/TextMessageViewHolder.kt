/*
 * Holds one text-message row, inflating the client or trainer layout according to isClient and
 * caching the body, time and optional sender views with a short-time Joda formatter.
 */
package messages.ui

import android.view.ViewGroup
import android.widget.TextView
import co.mellalin.client.R
import org.joda.time.format.DateTimeFormat
import app.view.inflate

class TextMessageViewHolder(
    parent: ViewGroup,
    isClient: Boolean,
    val isMine: Boolean,
    val onDeleteClick: (layoutPosition: Int) -> Unit
) : LoadState(
    if (isClient) inflate(parent, R.layout.item_message_client) else inflate(parent, R.layout.item_message_trainer)
) {
    val messageBody: TextView = itemView.findViewById<TextView>(R.id.messageBody)
    val messageTime: TextView = itemView.findViewById<TextView>(R.id.messageTime)
    /**
     * This is null when the chosen layout has no messageSender view.
     */
    val messageSender: TextView? = itemView.findViewById<TextView>(R.id.messageSender)
    val timeFormatter = DateTimeFormat.shortTime()
}
