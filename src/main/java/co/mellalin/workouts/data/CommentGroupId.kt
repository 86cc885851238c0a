/*
 * A Moshi-mapped pair of ids that extends UploadNoOp with "COMMENT"; getResult wraps id and
 * secondaryId, in that order, into a WorkoutAndCommentId.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.upload.UploadNoOp
import workout2.WorkoutAndCommentId

@JsonClass(generateAdapter = true)
data class CommentGroupId(
  @Json(name = "id") val id: Long,
  @Json(name = "secondaryId") val secondaryId: Long,
  @Json(name = "type") val type: String = "COMMENT"
) : UploadNoOp("COMMENT") {
  override fun getResult(): WorkoutAndCommentId {
    return WorkoutAndCommentId(id, secondaryId)
  }
}
