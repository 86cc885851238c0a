/*
 * Compares the entries of an old and a new list snapshot, picking a comparison scheme by kind: 0
 * for upload entries, 1 for media items, 2 for wrapped message rows and 4 for workout comment
 * rows. h0 and g0 report the old and new sizes. i decides whether two positions hold the same
 * entry by a key such as an id or URL, and g compares their shown state. For kind 2, g falls back
 * to i for rows other than messages, media and files. Any other kind makes g and i throw
 * IllegalArgumentException, so kind must be one of these four values.
 */
package app.di

import androidx.fragment.app.a0_2
import androidx.fragment.app.b0_2
import app.attachment.CommentFileAttachment
import app.attachment.MediaItem
import app.coach3.WorkoutCommentRow
import app.messages2.MessageRowWrapper
import co.mellalin.upload.Upload
import conversations.ui.Date2
import conversations.ui.File2
import conversations.ui.Media
import conversations.ui.Message2
import conversations.ui.Uploading

// Diff callback shared by several lists; kind selects which comparison applies.
class ItemDiffCallback(
    val oldItems: List<Any?>,
    val newItems: List<Any?>,
    val kind: Int
) : rj.b_2() {

    override fun h0() = oldItems.size

    override fun g0() = newItems.size

    override fun g(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (kind) {
            0 -> {
                // Kind 0 uses plain equals, and direct indexing means an out-of-range position
                // throws rather than yielding null.
                val oldData = oldItems[oldItemPosition]
                val newData = newItems[newItemPosition]
                oldData == newData
            }

            1 -> {
                // getOrNull turns a missing position into null, which the nullable cast accepts,
                // but a present element that is not a MediaItem throws ClassCastException. Two
                // missing positions give false here, not a match.
                val oldData = oldItems.getOrNull(oldItemPosition) as MediaItem?
                val newData = newItems.getOrNull(newItemPosition) as MediaItem?
                (oldData != null && newData != null && oldData == newData)
            }

            2 -> {
                val oldData = (oldItems.getOrNull(oldItemPosition) as? MessageRowWrapper)?.messageRow
                val newData = (newItems.getOrNull(newItemPosition) as? MessageRowWrapper)?.messageRow

                // Message, media and file rows are equal only when both rows are of these kinds
                // and their read and pinned flags agree. Other row kinds, such as dates and
                // uploads, are decided by i's key comparison instead.
                if (oldData is Message2 || oldData is Media || oldData is File2) {
                    // When the old position matches what I0 returns for the old list and the old
                    // row's ui model reports visible, the row always counts as changed, whatever
                    // the new row holds.
                    if (oldItemPosition == com.bumptech.glide.d_2.I0(oldItems) && oldData?.getUiModel()?.isVisible() == true) {
                        return false
                    }
                    return (newData is Message2 || newData is Media || newData is File2) &&
                        oldData?.getUiModel()?.isRead() == newData?.getUiModel()?.isRead() &&
                        oldData?.getUiModel()?.isPinned() == newData?.getUiModel()?.isPinned()
                }

                i(oldItemPosition, newItemPosition)
            }

            4 -> {
                // The comparisons are null-safe, so two missing positions count as equal: their
                // null body, author and timestamp all match.
                val oldData = oldItems.getOrNull(oldItemPosition) as WorkoutCommentRow?
                val newData = newItems.getOrNull(newItemPosition) as WorkoutCommentRow?

                oldData?.body == newData?.body &&
                    oldData?.author == newData?.author &&
                    oldData?.timestamp == newData?.timestamp
            }

            // The workout list rows (the former default) are state.WorkoutRowDiffCallback.
            else -> throw IllegalArgumentException("Unexpected kind: $kind")
        }
    }

    override fun i(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (kind) {
            // Every entry must be an Upload, because any other element throws ClassCastException.
            // Out-of-range positions throw as well.
            0 -> {

                (oldItems[oldItemPosition] as Upload).fileWrapper.fileId == (newItems[newItemPosition] as Upload).fileWrapper.fileId
            }

            1 -> {
                // Only comment file attachments have a key here. Any other MediaItem pairing, or a
                // missing position, is never treated as the same entry.
                val oldData = oldItems.getOrNull(oldItemPosition) as MediaItem?
                val newData = newItems.getOrNull(newItemPosition) as MediaItem?

                if (oldData is CommentFileAttachment && newData is CommentFileAttachment) {
                    oldData.sourceUrl == newData.sourceUrl
                } else {
                    false
                }
            }

            2 -> {

                // A missing position, or an element that is not a MessageRowWrapper, yields null
                // and therefore false.
                val oldData = (oldItems.getOrNull(oldItemPosition) as? MessageRowWrapper)?.messageRow

                if (oldData != null) {
                    val newData = (newItems.getOrNull(newItemPosition) as? MessageRowWrapper)?.messageRow

                    if (newData != null) {
                        // Each row kind must meet a row of the same kind. Dates and uploads match
                        // by text, messages by message id, media by text and source URL, and files
                        // by text and attachment URL. Any other row kind throws b0_2.
                        when (oldData) {
                            is Date2 -> newData is Date2 && oldData.getText() == newData
                                .getText()

                            is Message2 -> newData is Message2 && oldData.message.id == newData
                                .message.id

                            is Media -> {
                                val oldMedia = oldData.media
                                newData is Media && oldData.getText() == newData.getText()
                                    && oldMedia.mediaSource.getUrl() == newData.media
                                    .mediaSource.getUrl()
                            }

                            is File2 -> newData is File2 && oldData.getText() == newData
                                .getText()
                                && oldData.file.mediaSource
                                .getAttachmentUrl() == newData.file.mediaSource
                                .getAttachmentUrl()

                            is Uploading -> newData is Uploading && oldData.getText() == newData
                                .getText()

                            else -> throw b0_2(null as a0_2?)
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            4 -> {
                // As in g, two missing positions give null on both sides and so count as the same
                // entry.
                val oldData = oldItems.getOrNull(oldItemPosition) as WorkoutCommentRow?
                val newData = newItems.getOrNull(newItemPosition) as WorkoutCommentRow?

                oldData?.commentId == newData?.commentId
            }

            else -> throw IllegalArgumentException("Unexpected kind: $kind")
        }
    }
}
