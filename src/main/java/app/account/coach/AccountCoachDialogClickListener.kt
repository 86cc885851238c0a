package app.account.coach

import android.view.View
import app.progress.ImageProgressPictureUiModel
import attachments.AttachmentViewHolder
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel
import progress.picture.SidePictureViewHolder

/**
 * Click listener shared by several rows; [mode] selects what a click does with [owner], [first]
 * and [second]. Mode 1, an editable attachment row's delete button: the holder's bound attachment
 * goes to [first] (delete the attachment), else its bound upload to [second] (cancel the upload).
 */
class AccountCoachDialogClickListener(
    private val owner: Any,
    private val first: Any,
    private val second: Any,
    private val mode: Int
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (mode) {
            1 -> {
                val holder = owner as AttachmentViewHolder
                val attachment = holder.boundAttachment
                val upload = holder.boundUpload
                if (attachment != null) {
                    (first as (Any) -> Unit)(attachment)
                } else if (upload != null) {
                    (second as (Any) -> Unit)(upload)
                }
            }
            // Mode 3, a progress picture's side row: its picture ([first]) full screen, described by [second].
            3 -> (owner as SidePictureViewHolder).onItemClick(
                ImageFullScreenUiModel((first as ImageProgressPictureUiModel).image, first.date, second as String))
            else -> throw IllegalArgumentException("No click action of mode $mode")
        }
    }
}
