package co.mellalin.workouts.data

import android.os.Parcelable
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Same fields and JSON names as LannoTiaDto; id and workoutId are required, and an explicit
 * null for attachments stays null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CommentDto(
        @Json(name = "id") val id: Long,
        @Json(name = "body") val body: String? = null,
        @Json(name = "workout_id") val workoutId: Long,
        @Json(name = "created_at") val createdAt: String? = null,
        @Json(name = "attachments") val attachments: List<AttachmentDto>? = emptyList(),
        @Json(name = "commenter") val commenter: CommenterDto? = null,
        @Json(name = "commenter_id") val postCommenterId: Long? = null,
        @Json(name = "commenter_type") val postCommenterType: String? = null
) : Parcelable
