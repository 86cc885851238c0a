package co.mellalin.workouts.data

import moshi.Json
import moshi.JsonClass

/**
 * Comment JSON Api
 */
@JsonClass(generateAdapter = true)
data class SingleCommentRequestResponse(
    @Json(name = "comment") val comment: CommentDto
)
