/*
 * Click listener that hands its fixed media item to the media callback, and both type branches
 * make the same call.
 */
package coach.activity.ui

import android.view.View
import app.attachment.MediaItem

class MediaClickListener(val onMediaClicked: Function1<MediaItem, Unit>, val media: MediaItem, val type: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      0 -> onMediaClicked.invoke(media)
      else -> onMediaClicked.invoke(media)
    }
  }
}
