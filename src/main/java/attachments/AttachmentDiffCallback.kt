/*
 * Tells DiffUtil how the adapter's combined list changed, using the same split as the adapter:
 * indexes below the attachment count are attachments, and the rest are uploads offset by that
 * count. Two attachments are the same item when they are equal, and have the same contents when
 * their URLs match, so an equal attachment with a new URL is reported as changed. Any pair
 * involving an upload is never the same item, so upload rows are reported as removals and
 * insertions.
 */
package attachments

import app.attachment.MediaItem
import co.mellalin.upload.Upload
import androidx.recyclerview.widget.DiffUtil

/**
 * Callback for calculating the diff between two combined lists, each made of attachments
 * followed by pending uploads.
 */
class AttachmentDiffCallback(
        private val oldAttachments: List<MediaItem>,
        private val oldUploads: List<Upload>,
        private val newAttachments: List<MediaItem>,
        private val newUploads: List<Upload>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldAttachments.size + oldUploads.size
    }

    override fun getNewListSize(): Int {
        return newAttachments.size + newUploads.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldAttachment: MediaItem? = oldAttachments.getOrNull(oldItemPosition)
        // With 2 old attachments, old position 3 reads upload 1; attachment positions give a
        // negative index and null.
        val oldUpload: Upload? = oldUploads.getOrNull(oldItemPosition - oldAttachments.size)
        val newAttachment: MediaItem? = newAttachments.getOrNull(newItemPosition)
        val newUpload: Upload? = newUploads.getOrNull(newItemPosition - newAttachments.size)
        return when {
            // two attachments, compare by equality
            oldAttachment != null && newAttachment != null -> oldAttachment == newAttachment

            // old item is an attachment, new item is an upload
            oldAttachment != null && newUpload != null -> false

            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldAttachment: MediaItem? = oldAttachments.getOrNull(oldItemPosition)
        val oldUpload: Upload? = oldUploads.getOrNull(oldItemPosition - oldAttachments.size)
        val newAttachment: MediaItem? = newAttachments.getOrNull(newItemPosition)
        val newUpload: Upload? = newUploads.getOrNull(newItemPosition - newAttachments.size)
        return when {
            oldAttachment != null && newAttachment != null -> oldAttachment.getUrl() == newAttachment.getUrl()
            oldAttachment != null && newUpload != null -> false
            oldUpload != null && newUpload != null -> oldUpload.fileWrapper.absoluteFilePath == newUpload.fileWrapper.absoluteFilePath
            oldUpload != null && newAttachment != null -> oldUpload.url == newAttachment.getUrl() || oldUpload.url == newAttachment.getThumbnailUrl()
            else -> false
        }
    }
}
