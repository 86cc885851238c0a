/*
 * Media holder using the tile layout; its one ThumbnailLoader, built with rounded_bg_corner for
 * both arguments, is reused on every bind.
 */
package app.media

import android.view.ViewGroup
import app.attachment.MediaItem
import app.image.ThumbnailLoader
import co.mellalin.client.R

class TileViewHolder(parentView: ViewGroup, onMediaClicked: (MediaItem) -> Unit) : MediaViewHolder(parentView, R.layout.item_media_source_tile, onMediaClicked) {

    private val roundedBackground = ThumbnailLoader(R.dimen.rounded_bg_corner, R.dimen.rounded_bg_corner)
    override fun getBackground() = roundedBackground
}
