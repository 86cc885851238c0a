/*
 * Shows one comment row's attachments as a horizontal list. The adapter reads the holder's current
 * `attachments` through a lambda, so it sees whatever the binder assigned last. Upload clicks are
 * passed on with that same value.
 */
package app.workout.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layoututil.inflate
import app.ui.listeners.WorkoutItemDecoration
import app.workout2.Attachments
import attachments.AttachmentAdapter
import co.mellalin.client.R

class AttachmentsViewHolder(parentView: ViewGroup, onUploadClicked: UploadClickHandler)
    : BaseViewHolder(parentView.inflate(R.layout.item_comment_attachments)) {
    var attachments: Attachments? = null
    val adapter: AttachmentAdapter

    init {
        // Both lambdas read `attachments` when they are called, not when they are created. A
        // reassignment therefore reaches the adapter without building a new one.
        adapter = AttachmentAdapter(
            { attachments },
            { upload -> onUploadClicked(attachments, upload) }
        )
        itemView.findViewById<RecyclerView>(R.id.attachmentRecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(WorkoutItemDecoration())
            adapter = this@AttachmentsViewHolder.adapter
        }
    }
}
