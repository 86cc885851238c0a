package co.mellalin.workouts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Comment JSON Api
 */
@JsonClass(generateAdapter = true)
data class SingleCommentRequestResponse(
    @Json(name = "comment") val comment: CommentDto
)
