/*
 * Base holder that inflates the given layout, finds the thumbnail and play-icon views, and sends
 * taps on the play-icon container to the callback with the bound media.
 */
package app.media

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.attachment.MediaItem
import app.image.ThumbnailLoader
import app.view.inflate
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCVideoPlayButton

abstract class MediaViewHolder(parentView: ViewGroup, layout:Int, onMediaClicked: (MediaItem) -> Unit) : RecyclerView.ViewHolder(inflate(parentView, layout)) {
    val thumbnail: ImageView = itemView.findViewById(R.id.workoutItemMediaThumb)
    val playButton: TCVideoPlayButton = itemView.findViewById(R.id.playIcon)

    /**
     * Must be set in onBindViewHolder before any tap, or the click listener throws.
     */
    lateinit var media: MediaItem
    abstract fun getBackground(): ThumbnailLoader

    init {
        itemView.findViewById<View>(R.id.playIconContainer).setOnClickListener{
            onMediaClicked(media)
        }
    }
}
