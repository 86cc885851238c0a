package assessment.api

import co.mellalin.assessment.data.AssessmentGroupsResponse
import co.mellalin.assessment.data.AssessmentItemRequestResponse
import co.mellalin.assessment.data.AssessmentResponse
import app.types.s0_2
import xs.a_2
import xs.b_2
import xs.f_2
import xs.o_2
import xs.p_2
import xs.s_2

/**
 * Each {placeholder} in a path must match the string on its parameter exactly, e.g. {client_id}
 * with the "client_id" on clientId.
 */
interface AssessmentApi {
    @f_2("assessments/{assessmentId}")
    suspend fun getAssessment(
        @s_2("assessmentId") assessmentId: Long,
    ): s0_2<AssessmentResponse>

    @f_2("clients/{client_id}/assessment_groups")
    suspend fun getAssessmentGroups(
        @s_2("client_id") clientId: Long,
    ): s0_2<AssessmentGroupsResponse>

    @b_2("v2/assessment_items/{assessmentItemId}")
    suspend fun deleteAssessmentItem(
        @s_2("assessmentItemId") assessmentItemId: Long,
    ): s0_2<Unit>

    /**
     * Item writes send and receive the same request type, so an update returns the item as stored.
     */
    @p_2("v2/assessment_items/{assessmentItemId}")
    suspend fun updateAssessmentItem(
        @s_2("assessmentItemId") assessmentItemId: Long,
        @a_2 assessmentItem: AssessmentItemRequestResponse,
    ): s0_2<AssessmentItemRequestResponse>

    @o_2("v2/assessment_items")
    suspend fun createAssessmentItem(
        @a_2 assessmentItem: AssessmentItemRequestResponse,
    ): s0_2<AssessmentItemRequestResponse>
}
