/*
 * Binds media items to rows that show a Glide-loaded, cross-faded thumbnail and, for non-image
 * items, a play button, with taps sent to the callback passed in. Each holder's getBackground
 * supplies the placeholder, error drawable and corner transform. Because showTitles is false,
 * onCreateViewHolder returns TileViewHolder.
 */
package app.media

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attachment.ImageAttachment
import app.attachment.MediaItem
import app.extensions.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class MediaSourceAdapter(onMediaClicked: (MediaItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val showTitles = false
    private val onMediaClicked: (MediaItem) -> Unit = onMediaClicked
    /**
     * Read by position in getItemCount and onBindViewHolder; assigning a new list does not notify
     * the adapter.
     */
    var items: List<MediaItem> = listOf()
    /**
     * Matched to items by index; a missing or null entry leaves the title view as it was.
     */
    var titles: List<String>? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder types that onCreateViewHolder returns extend MediaViewHolder, so this cast
        // holds.
        holder as MediaViewHolder

        val item = items.getOrNull(position)
            ?: throw IllegalStateException("Invalid position, DemoSource not found")

        // Stored so the holder's click listener reports the item bound now, not the one first
        // shown when the holder was recycled.
        holder.media = item
        // Only ImageAttachment hides the play button; every other MediaItem shows it.
        holder.playButton.setVisible(item !is ImageAttachment)

        val thumbnailLoader = holder.getBackground()

        val thumbnailUrl = item.thumbnailUrl
        val imageView = holder.thumbnail

        // Load the thumbnail into the image view using the holder's loader styling.
        val request = Glide.with(imageView)
            .load(thumbnailUrl)
            .placeholder(thumbnailLoader.placeholderDrawable(imageView.context))
            .error(thumbnailLoader.placeholderDrawable(imageView.context))
            .transform(thumbnailLoader.cornersTransformation(imageView.context))
        val transitionOptions = DrawableTransitionOptions()
        val crossFadeBuilder = DrawableCrossFadeFactory.Builder()
        transitionOptions.crossFade(crossFadeBuilder.build())
        // The default cross-fade fades the loaded thumbnail in over the placeholder.
        request.transition(transitionOptions).into(imageView)

        if (showTitles && holder is TitledMediaViewHolder) {
            titles?.getOrNull(position)?.let {
                holder.titleView.setText(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (showTitles) {
            TitledMediaViewHolder(parent, onMediaClicked)
        } else {
            TileViewHolder(parent, onMediaClicked)
        }
    }
}
