/*
 * DiffUtil calls areItemsTheSame first and calls areContentsTheSame only for pairs it matched, so
 * a media page keeps its place while its data is rebound.
 */
package app.workout.detail

import androidx.recyclerview.widget.DiffUtil
import app.attachment.MediaItem

/** Diff of an exercise's media pager (ItemDiffCallback kind 3): same item by thumbnail URL, unchanged when equal. */
class MediaItemDiffCallback(
    val oldItems: List<Any?>,
    val newItems: List<Any?>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData = oldItems[oldItemPosition]
        val newData = newItems[newItemPosition]
        return oldData == newData
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Any entry in either list that is not a MediaItem, or is null, makes these casts throw;
        // areContentsTheSame accepts any values.
        val oldData = oldItems[oldItemPosition] as MediaItem

        return oldData.getThumbnailUrl() == (newItems[newItemPosition] as MediaItem).getThumbnailUrl()
    }
}
