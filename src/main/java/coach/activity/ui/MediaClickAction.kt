/*
 * Opens a media attachment through the recycler view's context when the instance is invoked as a
 * function, and every type value ends in the same openAttachment call.
 */
package coach.activity.ui

import androidx.recyclerview.widget.RecyclerView
import app.attachment.MediaItem
import app.attachment.openAttachment

class MediaClickAction(val view: RecyclerView, val type: Int) : Function1<MediaItem, Unit> {
  fun showMedia(media: MediaItem) {
    when (type) {
      0 -> view.context.openAttachment(media)
      1 -> view.context.openAttachment(media)
      else -> view.context.openAttachment(media)
    }
  }

  /**
   * Lets the instance be passed wherever a (MediaItem) -> Unit callback is expected, and routes
   * the call through showMedia.
   */
  override fun invoke(media: MediaItem) {
    when (type) {
      0 -> showMedia(media)
      1 -> showMedia(media)
      else -> showMedia(media)
    }
  }
}
