/*
 * Models an assessment group decoded from JSON through Moshi and passed as a Parcelable, referring
 * to its assessments by id.
 */
package co.mellalin.assessment.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only id must be present; a missing client_id yields -1 and a missing default yields false.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AssessmentGroupDto(
    @Json(name = "id")
    val id: Long,

    @Json(name = "name")
    val name: String = "other",

    @Json(name = "order")
    val order: Int? = 1,

    @Json(name = "client_id")
    val clientId: Long = -1,

    @Json(name = "updated_at")
    val updatedAt: String? = null,

    @Json(name = "created_at")
    val createdAt: String? = null,

    @Json(name = "default")
    val default: Boolean = false,

    @Json(name = "assessment_ids")
    val assessmentIds: List<Long> = listOf()
) : Parcelable
