/*
 * Compares two snapshots of the workout comment list for DiffUtil, which asks for both sizes
 * first, then calls areItemsTheSame for position pairs and areContentsTheSame only for pairs it
 * has matched. Rows are expected to be Comment or Attachments items. A missing old row makes
 * either check throw, while a missing new row just counts as different.
 */
package app.workout.detail

import androidx.recyclerview.widget.DiffUtil
import app.workout2.Attachments
import app.workout2.Comment
import app.workout2.CommentItem

/** Diff of the workout detail comment list (ItemDiffCallback kind 5): comments and their attachment rows. */
class CommentsDiffCallback(
    val oldItems: List<Any?>,
    val newItems: List<Any?>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    /**
     * Only a pair of Comments can have equal contents, decided by equality of their comment
     * values. An Attachments row always reports changed contents, so DiffUtil rebinds it whenever
     * it is matched.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // getOrNull turns an out-of-range position into null, which reaches the else branch and
        // throws. An element that is not a CommentItem fails the cast before that.
        return when (val oldData = oldItems.getOrNull(oldItemPosition) as CommentItem?) {
            is Comment -> {
                when (val newData = newItems.getOrNull(newItemPosition) as CommentItem?) {
                    is Comment -> oldData.comment == newData.comment
                    is Attachments -> false
                    else -> false
                }
            }

            is Attachments -> false

            else -> throw IllegalArgumentException("Unexpected itemType: $oldData")
        }
    }

    /**
     * For example, an old and a new Comment with id 7 but edited text match here and then differ
     * in areContentsTheSame. The row is then updated in place rather than removed and inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Comments match by id here while the content check compares the whole comment; Attachments match
        // by commentId.
        return when (val oldData = oldItems.getOrNull(oldItemPosition) as CommentItem?) {
            is Comment -> {
                when (val newData = newItems.getOrNull(newItemPosition) as CommentItem?) {
                    is Comment -> oldData.comment.id == newData.comment.id
                    is Attachments -> false
                    else -> false
                }
            }

            is Attachments -> {
                when (val newData = newItems.getOrNull(newItemPosition) as CommentItem?) {
                    is Comment -> false
                    is Attachments -> oldData.commentId == newData.commentId
                    else -> false
                }
            }

            else -> throw IllegalArgumentException("Unexpected itemType: $oldData")
        }
    }
}
