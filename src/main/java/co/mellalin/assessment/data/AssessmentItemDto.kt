package co.mellalin.assessment.data

import android.os.Parcelable
import androidx.annotation.Keep
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class AssessmentItemDto(
    /** Id of assessment item. */
    @Json(name = "id") val id: Long? = null,
    /** Id of assessment */
    @Json(name = "assessment_id") val assessmentId: Long? = null,
    /** Value of this assessment item. */
    @Json(name = "value") val value: String? = null,
    /** Creation date */
    @Json(name = "created_at") val created_at: String? = null,
    /** Last update date */
    @Json(name = "updated_at") val updated_at: String? = null,
    /** Attachments in this assessment item. */
    @Json(name = "attachments")
    val attachments: List<AttachmentDto> = emptyList(),
    /** notes in this assessment item. */
    @Json(name = "note") val note: String? = null,
    /** date in this assessment item. */
    @Json(name = "date") val date: String? = null
) : Parcelable
