/*
 * Holds the three lists of one assessment-groups response, parsed by Moshi and passed between
 * Android components as a Parcelable.
 */
package co.mellalin.assessment.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Response holding three lists:
 *  - Assessments
 *  - AssessmentGroups
 *  - AssessmentItems
 */
@Parcelize
@JsonClass(
    generateAdapter = true
)
/**
 * Each list defaults to empty when its key is absent from the JSON.
 */
data class AssessmentGroupsResponse(
    @Json(name = "assessments")
    val assessments: List<AssessmentDto> = emptyList(),
    @Json(name = "assessment_groups")
    val assessmentGroups: List<AssessmentGroupDto> = emptyList(),
    @Json(name = "assessment_items")
    val assessmentItems: List<AssessmentItemDto> = emptyList()
) : Parcelable
