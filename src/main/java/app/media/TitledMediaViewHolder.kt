/*
 * Media holder for the titled layout: it exposes the title text view, gives the item a
 * white-tinted rounded background with a RoundedOutlineProvider, and passes R.dimen.zero as its
 * ThumbnailLoader's second dimension.
 */
package app.media

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.attachment.MediaItem
import app.coach.RoundedOutlineProvider
import app.image.ThumbnailLoader
import co.mellalin.client.R

class TitledMediaViewHolder(parentView: ViewGroup, onMediaClicked: (MediaItem) -> Unit) : MediaViewHolder(parentView, R.layout.item_media_source_titled, onMediaClicked) {
    val titleView: TextView = itemView.findViewById(R.id.titleTextView)
    private val titleBackground = ThumbnailLoader(R.dimen.rounded_bg_corner, R.dimen.zero)

    init {
        itemView.let {
            // mutate() gives this view its own drawable state, so the tint does not affect other
            // users of bg_rounded.
            it.background = ContextCompat.getDrawable(it.context, R.drawable.bg_rounded)?.mutate()?.apply {
                setTint(ContextCompat.getColor(it.context, R.color.primary_white))
            }
            it.setOutlineProvider(RoundedOutlineProvider())
        }
    }

    override fun getBackground(): ThumbnailLoader = titleBackground
}
