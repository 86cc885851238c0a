/*
 * Holds the views of a single comment row and the formatters that turn its timestamp into text.
 * The adapter fills in these views and chooses which formatter to use from the comment's age.
 */
package app.workout.detail

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.layoututil.inflate
import app.layoututil.setClipOutline
import co.mellalin.client.R
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormatterBuilder
import outline.ClipOutlineProvider

class CommentViewHolder(parentView: ViewGroup)
    : BaseViewHolder(parentView.inflate(R.layout.item_comment)) {

    companion object {
        /**
         * Parses server timestamps with a literal `Z` as UTC. It is shared by all rows and is not
         * lazy, so it is built once per process.
         */
        val dateTimeFormatter = DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC()
        val weekFormatter by lazy { DateTimeFormat.forPattern("EEE h:mm a") }
        val fallbackFormatter by lazy { DateTimeFormat.forPattern("MMM d, y") }
    }

    /**
     * Prints only the minutes field plus the localized suffix. It is used for comments between two
     * minutes and one hour old. It needs `itemView` resources, so it lives on each instance.
     */
    val hoursFormatter by lazy {
        PeriodFormatterBuilder().apply {
            appendMinutes()
            appendSuffix(itemView.resources.getString(R.string.workout_detail_comments_time_suffix_minutes_ago))
        }.toFormatter()
    }
    /**
     * Prints only the hours field plus the suffix. Any leftover minutes are dropped, so a Period
     * of 5h20m prints as 5 with the suffix.
     */
    val daysFormatter by lazy {
        PeriodFormatterBuilder().apply {
            appendHours()
            appendSuffix(itemView.resources.getString(R.string.workout_detail_comments_time_suffix_hours_ago))
        }.toFormatter()
    }
    val commentBody: TextView = itemView.findViewById(R.id.commentText)
    val nameView: TextView = itemView.findViewById(R.id.commenterName)
    val timeView: TextView = itemView.findViewById(R.id.commentTime)
    val avatarView: ImageView = itemView.findViewById(R.id.commentAvatar)
    val progressBar: ProgressBar = itemView.findViewById(R.id.progress)

    init {
        // Clips the avatar image to the shape given by `ClipOutlineProvider(4)`.
        avatarView.setClipOutline(ClipOutlineProvider(4))
    }

}
