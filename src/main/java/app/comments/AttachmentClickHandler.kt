/*
 * Acts as a one-argument callback that picks its action by kind: kind 1 hands an Upload to the
 * owner's listener, and any other kind opens a MediaItem.
 */
package app.comments

import app.attachment.MediaItem
import app.attachment.openAttachment
import co.mellalin.upload.Upload

class AttachmentClickHandler(
  val owner: WorkoutCommentRowHolder,
  val kind: Int,
) : Function1<Any?, Unit> {

  fun launchAttachment(item: MediaItem) {
    val context = owner.itemView.context
    context.openAttachment(item)
  }

  override fun invoke(arg: Any?) {
    when (kind) {
      0 -> launchAttachment(arg as MediaItem)
      1 -> {
        val upload = arg as Upload
        // The row currently bound to the owner holder supplies the listener's second argument.
        val comment = owner.boundRow.lannoTia
        owner.uploadClickListener(upload, comment)
      }
      else -> launchAttachment(arg as MediaItem)
    }
  }
}
