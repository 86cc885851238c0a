/*
 * Binds a mixed list of comments and attachment groups to a RecyclerView. `getItemViewType` maps
 * each item's class to 0 or 1, and `onCreateViewHolder` maps those numbers back to holder classes,
 * so the two must stay in step. Binding a comment fills in the text, a relative time bucket, the
 * name, the avatar and a copy menu. Binding attachments hands media and uploads to the nested
 * adapter. Any other type throws.
 */
package app.workout.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layoututil.setPopupMenu
import app.layoututil.setVisible
import app.attachment.MediaItem
import app.widget.PopupMenuItem
import app.workout2.Attachments
import app.workout2.Comment
import app.workout2.CommentItem
import co.mellalin.client.R
import co.mellalin.upload.Upload
import com.bumptech.glide.Glide
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.LocalDateTime
import org.joda.time.Minutes
import org.joda.time.Period
import org.joda.time.Weeks

class CommentsAdapter(val onUploadClicked: UploadClickHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing this list does not notify observers. Callers must signal changes themselves.
     */
    var items: List<CommentItem> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * A position outside `items` yields null, which falls to the `else` branch and throws.
     */
    override fun getItemViewType(position: Int): Int = when(val item = items.getOrNull(position)) {
        is Comment -> 0
        is Attachments -> 1
        else -> throw IllegalArgumentException("Illegal data, can't get viewType: [$item]")
    }

    /**
     * Every holder this adapter creates extends `BaseViewHolder`, so the cast holds for holders it
     * built itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = with (holder as BaseViewHolder) {
        val data = items.getOrNull(position)
        when(this) {
            is CommentViewHolder -> {
                val comment = (data as Comment).comment
                // The spinner shows only for comments whose id is negative.
                progressBar.setVisible(comment.id < 0)
                // A null `createdAt` leaves the time text empty through `orEmpty`.
                timeView.text = comment.createdAt?.let {
                    val now = DateTime()
                    val createdTime = CommentViewHolder.dateTimeFormatter.parseDateTime(it)
                    // The branches are tried from newest to oldest and the first match wins. For
                    // example, a comment 30 minutes old fails the one- and two-minute checks and
                    // passes the one-hour check, printing 30 with the minutes suffix. At 90
                    // minutes old it falls into the one-hour-ago string. A timestamp in the future
                    // passes the first check and reads as now.
                    when {
                        createdTime.isAfter(now.minus(Minutes.ONE)) -> {
                            itemView.resources.getString(R.string.workout_detail_comments_time_now)
                        }
                        createdTime.isAfter(now.minus(Minutes.TWO)) -> {
                            itemView.resources.getString(R.string.workout_detail_comments_time_one_minute_ago)
                        }
                        createdTime.isAfter(now.minus(Hours.ONE)) -> {
                            hoursFormatter.print(Period(createdTime, now))
                        }
                        createdTime.isAfter(now.minus(Hours.TWO)) -> {
                            itemView.resources.getString(R.string.workout_detail_comments_time_one_hour_ago)
                        }
                        createdTime.isAfter(now.minus(Days.ONE)) -> {
                            daysFormatter.print(Period(createdTime, now))
                        }
                        createdTime.isAfter(now.minus(Days.TWO)) -> {
                            itemView.resources.getString(R.string.workout_detail_comments_time_yesterday)
                        }
                        createdTime.isAfter(now.minus(Weeks.ONE)) -> {
                            // The instant is moved into the device zone before formatting, so the
                            // weekday and clock time match the user's local time.
                            CommentViewHolder.weekFormatter.withLocale(Locale.getDefault()).print(LocalDateTime(createdTime.millis, createdTime.chronology.withZone(DateTimeZone.getDefault())))
                        }
                        else -> {
                            // Comments at least a week old show an absolute month, day and year.
                            CommentViewHolder.fallbackFormatter.withLocale(Locale.getDefault()).print(LocalDateTime(createdTime.millis, createdTime.chronology.withZone(DateTimeZone.getDefault())))
                        }
                    }
                }.orEmpty()
                // A missing name falls back to a localized placeholder string.
                nameView.text = data.commenterName
                        ?: itemView.resources.getString(R.string.workout_detail_comments_name_not_found)
                // The same drawable covers both loading and failure, so a broken URL looks like a
                // pending one.
                Glide.with(avatarView)
                        .load(data.commenterImageUrl)
                        .placeholder(R.drawable.bg_cool_200)
                        .error(R.drawable.bg_cool_200)
                        .centerCrop()
                        .into(avatarView)
                commentBody.text = comment.body
                commentBody.setPopupMenu(
                        listOf(
                                PopupMenuItem(
                                        R.id.copy,
                                        R.string.copy,
                                        {
                                            // Copies the comment to the clipboard; a null body
                                            // copies nothing.
                                            comment.body?.let { body ->
                                                val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                                // The first argument is only the clip's label. The
                                                // copied text is `body`.
                                                clipboard.setPrimaryClip(ClipData.newPlainText("CommentRowHolder", body))
                                            }
                                        }
                                )
                        )
                )
            }
            is AttachmentsViewHolder -> {
                // `attachments` is set before `updateItems`, so the adapter's lambdas already see
                // this row's data when it redraws.
                attachments = (data as Attachments)
                val items = data.attachmentMedia
                // The casts are unchecked. A list holding the wrong element types would fail
                // later, when its items are read.
                @Suppress("UNCHECKED_CAST")
                adapter.updateItems(items as List<MediaItem>, data.uploads as List<Upload>)
            }
            else -> throw IllegalArgumentException("Illegal ViewHolder type: $this")
        }
    }

    /**
     * Uses the same numbers as `getItemViewType`. An unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> CommentViewHolder(parent)
        1 -> AttachmentsViewHolder(parent, onUploadClicked)
        else -> throw IllegalArgumentException("Illegal viewType: [$viewType]")
    }
}
