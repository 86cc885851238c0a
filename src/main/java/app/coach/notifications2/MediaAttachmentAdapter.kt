/*
 * Shows media attachments as rounded thumbnail tiles. Each tile forwards a tap to onMediaClicked
 * with its item, and a delete menu choice to onMediaDeleteClicked with its position. A play
 * overlay appears only for Amazon, Vimeo and YouTube items. The adapter never modifies items
 * itself.
 */
package app.coach.notifications2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import app.binding.AttachmentTileBinding
import app.extensions.setVisible
import app.layoututil.setPopupMenu
import extensions.loadCenterCropThumb
import app.attachment.AmazonAttachment
import app.attachment.MediaItem
import app.attachment.VimeoAttachment
import app.attachment.YouTubeVideo
import app.coach.RoundedOutlineProvider
import app.widget.PopupMenuItem
import coach.activity.ui.MediaAttachmentViewHolder

class MediaAttachmentAdapter(
    private val items: ArrayList<MediaItem>,
    private val onMediaClicked: (MediaItem) -> Unit,
    private val onMediaDeleteClicked: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AttachmentTileBinding.inflate(LayoutInflater.from(parent.context), parent)
        return MediaAttachmentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as MediaAttachmentViewHolder
        val item = items[position]
        val binding = holder.binding
        // The thumbnail and the play icon are clipped to the same rounded outline, both sized by
        // workout_detail_attachment_corner_size, so the image and its overlay share corners.
        binding.thumbnail.clipToOutline = true
        binding.thumbnail.outlineProvider =
            RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
        binding.playIcon.clipToOutline = true
        binding.playIcon.outlineProvider =
            RoundedOutlineProvider(R.dimen.workout_detail_attachment_corner_size)
        // The container is made visible on every bind, while the icon inside it depends on the
        // media type.
        binding.playIconContainer.setVisible(true)
        // The overlay is only shown for these media types
        if (item is AmazonAttachment || item is VimeoAttachment || item is YouTubeVideo) {
            binding.playIcon.setVisible(true)
        } else {
            binding.playIcon.setVisible(false)
        }
        // Both lambdas capture the item and the position at bind time.
        binding.playIconContainer.setOnClickListener { onMediaClicked(item) }
        binding.playIconContainer.setPopupMenu(
            listOf(PopupMenuItem(R.id.delete, R.string.delete) { onMediaDeleteClicked(position) })
        )
        // An image is loaded only for a non-null thumbnailUrl; when it is null, the thumbnail view
        // is left untouched.
        item.thumbnailUrl?.let { binding.thumbnail.loadCenterCropThumb(it) }
    }
}
