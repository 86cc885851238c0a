package app.di

import androidx.fragment.app.a0_2
import androidx.fragment.app.b0_2
import app.attachment.CommentFileAttachment
import app.attachment.MediaItem
import app.coach3.WorkoutCommentRow
import app.messages2.MessageRowWrapper
import app.workout2.Attachments
import app.workout2.Comment
import app.workout2.CommentListItem
import app.workout2.ExerciseItem
import app.workout2.InstructionsItem
import app.workout2.SectionTitleItem
import app.workout2.WorkoutDetailRow
import app.workout2.WorkoutDetailSuccess
import app.workout2.WorkoutErrorState
import app.workout2.WorkoutGroupSuccess
import app.workout2.WorkoutItemActionButtons
import app.workout2.WorkoutItemHeader
import app.workout2.WorkoutListSuccess
import app.workout2.WorkoutSectionItem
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
                // Out-of-range positions throw here, unlike the kinds that use getOrNull.
                val oldData = oldItems[oldItemPosition]
                val newData = newItems[newItemPosition]
                oldData == newData
            }

            // A missing item on either side gives false; a non-null item that is not a MediaItem
            // throws ClassCastException.
            1 -> {
                val oldData = oldItems.getOrNull(oldItemPosition) as MediaItem?
                val newData = newItems.getOrNull(newItemPosition) as MediaItem?
                (oldData != null && newData != null && oldData == newData)
            }

            2 -> {
                val oldData = (oldItems.getOrNull(oldItemPosition) as? MessageRowWrapper)?.messageRow
                val newData = (newItems.getOrNull(newItemPosition) as? MessageRowWrapper)?.messageRow

                if (oldData is Message2 || oldData is Media || oldData is File2) {
                    // A Message2, Media or File2 row at the position I0 gives for the old list,
                    // with a visible UI model, is always reported as changed, so it is rebound on
                    // every diff.
                    if (oldItemPosition == com.bumptech.glide.d_2.I0(oldItems) && oldData?.getUiModel()?.isVisible() == true) {
                        return false
                    }
                    // Otherwise only the read and pinned flags decide; a change in other fields of
                    // such a row is not seen here.
                    return (newData is Message2 || newData is Media || newData is File2) &&
                        oldData?.getUiModel()?.isRead() == newData?.getUiModel()?.isRead() &&
                        oldData?.getUiModel()?.isPinned() == newData?.getUiModel()?.isPinned()
                }

                // Date2, Uploading and any other row fall back to the identity check, so rows with
                // the same identity count as unchanged.
                i(oldItemPosition, newItemPosition)
            }

            // Two missing rows compare equal, since every field check becomes null == null.
            4 -> {
                val oldData = oldItems.getOrNull(oldItemPosition) as WorkoutCommentRow?
                val newData = newItems.getOrNull(newItemPosition) as WorkoutCommentRow?

                oldData?.body == newData?.body &&
                    oldData?.author == newData?.author &&
                    oldData?.timestamp == newData?.timestamp
            }

            // An old Attachments item always counts as changed; a null or unknown old item throws
            // IllegalArgumentException, while a null new item just gives false.
            5 -> {
                when (val oldData = oldItems.getOrNull(oldItemPosition) as CommentListItem?) {
                    is Comment -> {
                        when (val newData = newItems.getOrNull(newItemPosition) as CommentListItem?) {
                            is Comment -> oldData.comment.uuid == newData.comment.uuid
                            is Attachments -> false
                            else -> false
                        }
                    }

                    is Attachments -> false

                    else -> throw IllegalArgumentException("Unexpected itemType: $oldData")
                }
            }

            6 -> {
                // Error status and header status are compared by reference, so distinct but
                // equal-valued instances count as changed.
                when (val oldData = oldItems[oldItemPosition] as WorkoutDetailRow) {
                    is WorkoutErrorState -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutErrorState && oldData.error.status() === newData.error.status()
                            && oldData.error.message == newData.error.message)
                    }

                    is WorkoutDetailSuccess -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutDetailSuccess && oldData.title == newData.title
                            && oldData.items == newData.items)
                    }

                    is WorkoutListSuccess -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutListSuccess && oldData.title == newData.title
                            && oldData.items == newData.items)
                    }

                    is WorkoutItemHeader -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutItemHeader && oldData.status === newData.status
                            && oldData.isStatusChanging == newData.isStatusChanging)

                    }

                    is SectionTitleItem -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is SectionTitleItem && oldData.title == newData.title)
                    }

                    is WorkoutGroupSuccess -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutGroupSuccess && oldData.items == newData.items)
                    }


                    is InstructionsItem -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is InstructionsItem && oldData.instructions == newData.instructions)
                    }

                    is WorkoutSectionItem -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutSectionItem && oldData.title == newData.title
                            && oldData.items == newData.items && oldData.children == newData.children)
                    }

                    is ExerciseItem -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is ExerciseItem && oldData.item == newData.item)
                    }

                    else -> {
                        // Rows without a case here, such as WorkoutItemActionButtons, always count
                        // as unchanged.
                        true
                    }

                }
            }

            // The workout list rows (the former default) are state.WorkoutRowDiffCallback.
            else -> throw IllegalArgumentException("Unexpected kind: $kind")
        }
    }

    /**
     * Position-matching check per kind; g falls back to it for some message rows, so a change here
     * also changes that result.
     */
    override fun i(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (kind) {
            0 -> {

                (oldItems[oldItemPosition] as Upload).fileWrapper.fileId == (newItems[newItemPosition] as Upload).fileWrapper.fileId
            }

            // Only two CommentFileAttachment items can match, by sourceUrl; any other MediaItem
            // pair never matches.
            1 -> {
                val oldData = oldItems.getOrNull(oldItemPosition) as MediaItem?
                val newData = newItems.getOrNull(newItemPosition) as MediaItem?

                if (oldData is CommentFileAttachment && newData is CommentFileAttachment) {
                    oldData.sourceUrl == newData.sourceUrl
                } else {
                    false
                }
            }

            2 -> {

                val oldData = (oldItems.getOrNull(oldItemPosition) as? MessageRowWrapper)?.messageRow

                // A null or non-MessageRowWrapper entry on either side never matches; an old row
                // of a type outside the listed cases throws b0_2.
                if (oldData != null) {
                    val newData = (newItems.getOrNull(newItemPosition) as? MessageRowWrapper)?.messageRow

                    if (newData != null) {
                        when (oldData) {
                            is Date2 -> newData is Date2 && oldData.getText() == newData
                                .getText()

                            is Message2 -> newData is Message2 && oldData.message.id == newData
                                .message.id

                            is Media -> {
                                // Media rows must agree on both text and media URL to match.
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

            // As in the content check for this kind, two missing rows count as a match.
            4 -> {
                val oldData = oldItems.getOrNull(oldItemPosition) as WorkoutCommentRow?
                val newData = newItems.getOrNull(newItemPosition) as WorkoutCommentRow?

                oldData?.commentId == newData?.commentId
            }

            // Comments match by id here while the content check compares uuid; Attachments match
            // by commentId.
            5 -> {
                when (val oldData = oldItems.getOrNull(oldItemPosition) as CommentListItem?) {
                    is Comment -> {
                        when (val newData = newItems.getOrNull(newItemPosition) as CommentListItem?) {
                            is Comment -> oldData.comment.id == newData.comment.id
                            is Attachments -> false
                            else -> false
                        }
                    }

                    is Attachments -> {
                        when (val newData = newItems.getOrNull(newItemPosition) as CommentListItem?) {
                            is Comment -> false
                            is Attachments -> oldData.commentId == newData.commentId
                            else -> false
                        }
                    }

                    else -> throw IllegalArgumentException("Unexpected itemType: $oldData")
                }
            }

            6 -> {
                when (val oldData = oldItems[oldItemPosition] as WorkoutDetailRow) {
                    is WorkoutItemHeader -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutItemHeader && oldData.id == newData.id)
                    }

                    is SectionTitleItem -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is SectionTitleItem && oldData.id == newData.id)
                    }

                    is WorkoutGroupSuccess -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutGroupSuccess && oldData.id == newData.id)
                    }


                    is InstructionsItem -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is InstructionsItem && oldData.id == newData.id)
                    }

                    is WorkoutSectionItem -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutSectionItem && oldData.id == newData.id)
                    }

                    is WorkoutItemActionButtons -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is WorkoutItemActionButtons && oldData.id == newData.id)
                    }

                    is ExerciseItem -> {
                        val newData = newItems[newItemPosition] as WorkoutDetailRow
                        (newData is ExerciseItem && oldData.id == newData.id)
                    }

                    else -> {
                        // Rows without their own case, including WorkoutErrorState and the success
                        // rows, match on class alone, so one error row replacing another counts as
                        // the same item.
                        oldData::class == (newItems[newItemPosition] as WorkoutDetailRow)::class
                    }
                }
            }

            else -> throw IllegalArgumentException("Unexpected kind: $kind")
        }
    }
}
