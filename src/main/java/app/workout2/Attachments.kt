/*
 * Holds a comment together with its attachment media and uploads as a CommentItem.
 */
package app.workout2

import co.mellalin.workouts.data.CommentDto

data class Attachments(
    val commentId: Long,
    val comment: CommentDto,
    val attachmentMedia: List<Any?>,
    val uploads: List<Any?>,
) : CommentItem()
