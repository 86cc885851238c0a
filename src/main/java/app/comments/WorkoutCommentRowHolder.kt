/*
 * Holds the views of one workout comment row and inflates the left-aligned or right-aligned layout
 * according to isLeft. It wires two attachment lists: a horizontal one with spacing decoration
 * backed by an AttachmentAdapter, and a vertical one backed by a MultiViewAdapter. The adapters
 * receive CommentRowCallback instances created with this holder and the indices 0, 1 and 2.
 */
package app.comments

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentAdapter
import co.mellalin.client.R
import commentdata.WorkoutComment
import decorations.AttachmentSpacingDecoration
import app.ui.adapter.MultiViewAdapter
import functions.OneArgFunction
import functions.TwoArgFunction
import viewutils.ViewUtils

/**
 * The layout choice is fixed at construction, so a holder cannot switch sides when it is rebound.
 */
class WorkoutCommentRowHolder(
    val isLeft: Boolean,
    val onUploadClicked: TwoArgFunction,
    val parentView: ViewGroup,
    val getAnchorForPopupMenu: OneArgFunction,
) : RecyclerView.ViewHolder(
    ViewUtils.inflate(parentView, if (isLeft) R.layout.item_workout_comment_row_left else R.layout.item_workout_comment_row_right)
) {

    val timeView: TextView = itemView.findViewById(R.id.commentTime)
    val bodyView: TextView = itemView.findViewById(R.id.commentBody)
    /**
     * Declared before the lists below, because property initializers run in declaration order and
     * each list assigns its adapter during its own initialization.
     */
    val attachmentAdapter = AttachmentAdapter(CommentRowCallback(this, 0), CommentRowCallback(this, 1))

    val fileAttachmentAdapter = MultiViewAdapter(CommentRowCallback(this, 2), 2)

    var holderState: WorkoutComment? = null

    /**
     * Scrolls sideways and adds a gap between items through AttachmentSpacingDecoration.
     */
    val attachmentList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.attachmentRecyclerView).apply {
        layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(AttachmentSpacingDecoration())
        adapter = attachmentAdapter
    }
    val fileAttachmentList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.fileAttachmentRecyclerView).apply {
        layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = fileAttachmentAdapter
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
