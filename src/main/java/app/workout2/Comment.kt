/*
 * Carries a comment with the commenter's optional name and image URL.
 */
package app.workout2

import co.mellalin.workouts.data.CommentDto

data class Comment(
    val comment: CommentDto,
    val commenterName: String?,
    val commenterImageUrl: String?,
) : CommentItem()
