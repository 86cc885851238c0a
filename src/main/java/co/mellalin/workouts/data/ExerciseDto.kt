/*
 * Maps one exercise from snake_case JSON keys onto Kotlin properties and can be put into a Parcel.
 * Only id is required, and if attachments is absent it becomes an empty list rather than null.
 */
package co.mellalin.workouts.data

import android.os.Parcelable
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ExerciseDto(
    @Json(name = "id")
    val id: Long,
    @Json(name = "default")
    val default: Boolean? = null,
    @Json(name = "exercise_name")
    val exerciseName: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "trainer_id")
    val trainerId: Long? = null,
    @Json(name = "organization_id")
    val organizationId: Long? = null,
    @Json(name = "url")
    val url: String? = null,
    @Json(name = "attachments")
    val attachments: List<AttachmentDto> = emptyList(),
    @Json(name = "tags")
    val tags: TagsDto? = null,
) : Parcelable
