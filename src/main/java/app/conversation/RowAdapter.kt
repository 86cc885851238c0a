/*
 * Binds workout comment rows into two layouts, one for client comments and one for every other
 * commenter. getItemViewType picks the type from the row's commenterType, and onCreateViewHolder
 * turns it into a WorkoutCommentRowHolder built with true or false. onBindViewHolder fills in the
 * body text with a copy menu on long press, media and upload attachments, file attachments and a
 * relative timestamp. The rows list is read directly, so callers replace it and then notify the
 * adapter themselves.
 */
package app.conversation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.comments.CommentActionLambda
import app.comments.WorkoutCommentRowHolder
import app.coach.editworkout.ExerciseLongClickListener
import app.coach.model.CommenterType
import app.coach3.WorkoutCommentRow
import app.di.ItemDiffCallback
import app.upload.UploadClickHandler
import app.util.ViewUtils
import app.widget.PopupMenuItem
import app.widget.TimeType
import app.workout.comments.CommentsSheetLambda
import co.mellalin.client.R

class RowAdapter(
    val settings: UploadClickHandler,
    val callbacks: CommentsSheetLambda
) : RecyclerView.Adapter<WorkoutCommentRowHolder>() {

    /**
     * Setting this field does not notify the adapter, and no code here calls a notify method after
     * it changes.
     */
    @JvmField
    var rows: List<WorkoutCommentRow> = emptyList()

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is for client comments. Type 2 is for any other commenter and for a position past
        // the end, where getOrNull yields null.
        return when (rows.getOrNull(position)?.commenterType) {
            CommenterType.CLIENT.value -> {
                1
            }
            else -> {
                2
            }
        }
    }

    override fun onBindViewHolder(holder: WorkoutCommentRowHolder, position: Int) {
        val row = rows[position]
        holder.row = row
        val body = row.body
        val textView = holder.bodyView
        // An empty body hides the text view and attaches no long-press menu.
        if (body.isEmpty()) {
            ViewUtils.setVisible(textView, false)
        } else {
            ViewUtils.setVisible(textView, true)
            textView.text = body
            // A long press on the body opens a popup with a single copy item, anchored on the view
            // the holder provides for its side.
            val menuItem = PopupMenuItem(R.id.copy, R.string.copy, CommentActionLambda(0, textView, body))
            val isLeft = holder.isLeft
            val anchor = holder.anchorProvider.invoke(isLeft) as View
            val rootView = holder.parentView as RecyclerView
            textView.setOnLongClickListener(
                ExerciseLongClickListener(
                    rootView,
                    anchor,
                    listOf(menuItem),
                    3
                )
            )
        }

        val uploads = row.uploads
        val attachmentMedia = row.attachmentMedia
        val attachmentList = holder.attachmentList
        // The media list stays visible if either saved media or uploads exist, and the holder's
        // adapter receives both lists.
        if (attachmentMedia.isEmpty() && uploads.isEmpty()) {
            ViewUtils.setVisible(attachmentList, false)
        } else {
            ViewUtils.setVisible(attachmentList, true)
            holder.attachmentAdapter.setItems(attachmentMedia, uploads)
        }

        val fileAttachments = row.fileAttachments
        val fileAttachmentList = holder.fileAttachmentList
        if (fileAttachments.isEmpty()) {
            ViewUtils.setVisible(fileAttachmentList, false)
        } else {
            ViewUtils.setVisible(fileAttachmentList, true)
            val adapter = holder.fileAttachmentAdapter
            val oldItems = adapter.items
            // The diff is computed against the adapter's current items before they are replaced,
            // so dispatchUpdatesTo reports the changes from the old list to the new one.
            val diffResult = ViewUtils.calculateDiff(ItemDiffCallback(oldItems, fileAttachments, 1))
            adapter.items = fileAttachments
            diffResult.dispatchUpdatesTo(adapter)
        }

        // A null timeAgo sets null text, which clears the view. Otherwise valueTime is both the
        // plural quantity and the format argument, so 3 with HOUR picks the hours plural form and
        // shows three.
        holder.timeView.text = row.timeAgo?.run {
            holder.itemView.resources.getQuantityString(
                when (timeType) {
                    TimeType.MINUTE -> R.plurals.conversation_list_time_stamp_minutes
                    TimeType.HOUR -> R.plurals.conversation_list_time_stamp_hours
                    TimeType.DAY -> R.plurals.conversation_list_time_stamp_days
                    TimeType.WEEK -> R.plurals.conversation_list_time_stamp_weeks
                    TimeType.MOTH -> R.plurals.conversation_list_time_stamp_months
                    TimeType.YEAR -> R.plurals.conversation_list_time_stamp_years
                },
                valueTime,
                valueTime
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutCommentRowHolder {
        return when (viewType) {
            1 -> {
                WorkoutCommentRowHolder(true, settings, parent, callbacks)
            }
            2 -> {
                WorkoutCommentRowHolder(false, settings, parent, callbacks)
            }
            else -> {
                throw IllegalArgumentException("Illegal viewType: [$viewType]")
            }
        }
    }
}
