/*
 * Wraps the assessment API so each call's response goes through handleResponse with a mapper and
 * comes back as a Success or Failure result. Dates are sent as plain date strings in UTC. A
 * missing item id is turned into a Failure before any request is made. Removal counts any 2xx
 * status as success without mapping the response.
 */
package app.assessment.report

import app.result.Failure
import app.result.Success
import assessment.api.AssessmentApi
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.assessment.data.AssessmentItemRequestResponse
import network.handleResponse
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class AssessmentRepository(private val api: AssessmentApi) {

    companion object {
        /**
         * Prints only the calendar date in UTC, so a time just after midnight in a zone ahead of
         * UTC prints as the previous day.
         */
        val dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd")
            .withZoneUTC()
        /**
         * The literal Z suffix matches the time because withZoneUTC prints it in UTC.
         */
        val dateTimeFormat = DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZoneUTC()
    }

    suspend fun fetchAssessments(userId: Long) =
        api.getAssessment(userId).handleResponse(AssessmentMapper(null))

    suspend fun fetchGroups(userId: Long) =
        api.getAssessmentGroups(userId).handleResponse(GroupsMapper(null))

    /**
     * Sends the item with the new value and a date-only date. An item without an id returns
     * Failure and never calls the API.
     */
    suspend fun updateItem(item: AssessmentItemDto, name: String, date: DateTime) =
        item.copy(
            value = name,
            date = date.toString(dateFormat)
        ).let { dto ->
            dto.id?.let { id ->
                api.updateAssessmentItem(id, AssessmentItemRequestResponse(dto))
                    .handleResponse(UpdateItemMapper(null))
            } ?: Failure(IllegalStateException("Updated assessment item has no ID."))
        }

    /**
     * Only the assessment id, value and date are set; every other field keeps the DTO's defaults.
     */
    suspend fun createItem(assessmentId: Long, name: String, date: DateTime) =
        api.createAssessmentItem(
            AssessmentItemRequestResponse(
                AssessmentItemDto(
                    assessmentId = assessmentId,
                    value = name,
                    date = date.toString(dateFormat)
                )
            )
        ).handleResponse(CreateItemMapper(null))

    suspend fun removeItem(id: Long) =
        api.deleteAssessmentItem(id).let { response ->
            if (response.code() in 200..299) {
                Success(Unit)
            } else {
                // Any non-2xx status code is handed to FailureMapper to build the Failure.
                response.handleResponse(FailureMapper(response.code(), null))
            }
        }

}
