/*
 * Holds one media-message row, inflating the client or trainer layout according to isClient and
 * caching the thumbnail, play button, time and optional sender views. The thumbnail and play
 * button share one rounded outline. A tap on the play area passes the current model to
 * onMediaClicked, and the tap is ignored while no model is set.
 */
package messages.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.attachment.MediaItem
import app.coach.RoundedOutlineProvider
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCVideoPlayButton
import app.view.inflate
import org.joda.time.format.DateTimeFormat

class MediaMessageViewHolder(
    parent: ViewGroup,
    isClient: Boolean,
    val isMine: Boolean,
    val onMediaClicked: (MediaItem) -> Unit,
    val onMediaDeleteClicked: (MediaItem) -> Unit
) : LoadState(
    if (isClient) inflate(parent, R.layout.item_message_media_client) else inflate(parent, R.layout.item_message_media_trainer)
) {
    val mediaThumb: ImageView = itemView.findViewById<ImageView>(R.id.mediaThumb)
    val playIconContainer: ViewGroup = itemView.findViewById<ViewGroup>(R.id.playIconContainer)
    val mediaPlayIcon: TCVideoPlayButton = itemView.findViewById<TCVideoPlayButton>(R.id.mediaPlayIcon)
    val mediaTime: TextView = itemView.findViewById<TextView>(R.id.mediaTime)
    /**
     * This is null when the chosen layout has no mediaSender view.
     */
    val mediaSender: TextView? = itemView.findViewById<TextView>(R.id.mediaSender)
    val timeFormatter = DateTimeFormat.shortTime()
    /**
     * One provider instance, built from the message_body_corner dimension resource, is shared by
     * both the thumbnail and the play button.
     */
    val cornerOutline =
        RoundedOutlineProvider(R.dimen.message_body_corner)

    var model: MediaItem? = null

    init {
        listOf(mediaThumb, mediaPlayIcon).forEach {
            it.outlineProvider = cornerOutline
            // Only clipToOutline makes the outline clip what the view draws; the outline provider
            // alone shapes just shadows.
            it.clipToOutline = true
        }

        // The listener sits on the container rather than the play icon, so the whole play area
        // takes the tap.
        playIconContainer.setOnClickListener { model?.let(onMediaClicked) }
    }

    companion object {
        const val defaultViewType = 0
    }
}
