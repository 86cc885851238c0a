/*
 * Inflates the date-header row layout and keeps its label view and a locale-dependent medium-style
 * Joda date formatter, which are used when the row is filled in.
 */
package messages.ui

import android.view.ViewGroup
import android.widget.TextView
import co.mellalin.client.R
import org.joda.time.format.DateTimeFormat
import app.view.inflate

class DateHeaderViewHolder(parent: ViewGroup) : LoadState(inflate(parent, R.layout.item_message_date)) {
    val dateLabel: TextView = itemView.findViewById<TextView>(R.id.dateLabel)
    val dateFormatter = DateTimeFormat.mediumDate()
}
