/*
 * Models one assessment decoded from JSON by a Moshi-generated adapter and passed between Android
 * components as a Parcelable; each property reads the snake_case key named in its Json annotation.
 */
package co.mellalin.assessment.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Only id is required; a missing key takes its default, so an absent order becomes 1, while an
 * explicit null stays null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AssessmentDto(
    @Json(name = "id")
    val id: Long,

    @Json(name = "assessment_group_id")
    val assessmentGroupId: Long = -1,

    @Json(name = "name")
    val name: String = "other",

    @Json(name = "units")
    val units: String? = null,

    @Json(name = "order")
    val order: Int? = 1,

    @Json(name = "target")
    val target: String? = null,

    @Json(name = "target_percentage")
    val targetPercentage: String? = null,

    @Json(name = "linked_assessment_id")
    val linkedAssessmentId: String? = null,

    @Json(name = "updated_at")
    val updatedAt: String? = null,

    @Json(name = "created_at")
    val createdAt: String? = null,

    @Json(name = "created_by")
    val createdBy: String? = null,

    @Json(name = "assessment_item_ids")
    val assessmentItemIds: List<Long> = listOf()
) : Parcelable
