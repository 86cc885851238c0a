package coach.activity.ui

import androidx.recyclerview.widget.RecyclerView
import app.attachment.MediaItem

/**
 * Usable as a Function1 callback; every type value ends in the same call with the view's context.
 */
class MediaClickAction(val view: RecyclerView, val type: Int) : Function1<MediaItem, Unit> {
  fun showMedia(media: MediaItem) {
    when (type) {
      0 -> kotlin.jvm.internal.k_2.V0(view.context, media)
      1 -> kotlin.jvm.internal.k_2.V0(view.context, media)
      else -> kotlin.jvm.internal.k_2.V0(view.context, media)
    }
  }

  override fun invoke(media: MediaItem) {
    when (type) {
      0 -> showMedia(media)
      1 -> showMedia(media)
      else -> showMedia(media)
    }
  }
}
