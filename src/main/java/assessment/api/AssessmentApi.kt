/*
 * Retrofit declarations for reading an assessment and a client's assessment groups, and for
 * creating, updating and deleting assessment items. Every call is a suspend function that returns
 * a Response, so callers check the status and body themselves. Item calls use the v2 paths, while
 * the two read calls do not.
 */
package assessment.api

import co.mellalin.assessment.data.AssessmentGroupsResponse
import co.mellalin.assessment.data.AssessmentItemRequestResponse
import co.mellalin.assessment.data.AssessmentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AssessmentApi {
    @GET("assessments/{assessmentId}")
    suspend fun getAssessment(
        @Path("assessmentId") assessmentId: Long,
    ): Response<AssessmentResponse>

    @GET("clients/{client_id}/assessment_groups")
    suspend fun getAssessmentGroups(
        @Path("client_id") clientId: Long,
    ): Response<AssessmentGroupsResponse>

    @DELETE("v2/assessment_items/{assessmentItemId}")
    suspend fun deleteAssessmentItem(
        @Path("assessmentItemId") assessmentItemId: Long,
    ): Response<Unit>

    /**
     * The same request type goes out as the body and comes back as the result.
     */
    @PUT("v2/assessment_items/{assessmentItemId}")
    suspend fun updateAssessmentItem(
        @Path("assessmentItemId") assessmentItemId: Long,
        @Body assessmentItem: AssessmentItemRequestResponse,
    ): Response<AssessmentItemRequestResponse>

    @POST("v2/assessment_items")
    suspend fun createAssessmentItem(
        @Body assessmentItem: AssessmentItemRequestResponse,
    ): Response<AssessmentItemRequestResponse>
}
