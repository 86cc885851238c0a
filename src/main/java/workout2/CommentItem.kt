/*
 * Groups a comment's uploads under an id built from the comment's workout id and its own id.
 */
package workout2

import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.CommentGroupId
import app.upload.GroupedUploadData
import app.upload.UploadEvent

class CommentItem(commentJson: CommentDto) : GroupedUploadData(commentJson) {
    override val groupId: UploadEvent? = CommentGroupId(commentJson.workoutId, commentJson.id)
}
