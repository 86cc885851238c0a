/*
 * Fetches the current user's assessment groups and flattens them into overview rows. Each group
 * adds a MetricGroup row followed by one Metric per assessment in it, and both groups and
 * assessments are sorted by order. The rows or the fetch error are written into the view model's
 * result.
 */
package app.assessment.report

import app.auth.SessionStore
import app.result.Failure
import app.result.Success
import co.mellalin.assessment.data.AssessmentGroupsResponse

internal suspend fun AssessmentViewModel.loadGroups() {
    // This throws if the session is not a SessionStore or no user is signed in.
    val user = (session as SessionStore).currentUser()!!

    when (val result = repository.fetchGroups(user.userId)) {
        is Success -> {
            val response = result.value as AssessmentGroupsResponse

            val rows = ArrayList<MetricsOverviewRow>()

            for (group in response.assessmentGroups.sortedWith(compareBy { it.order })) {
                rows.add(MetricGroup(group.name))

                // Assessments whose group id matches no group are left out of the rows.
                for (assessment in response.assessments.filter { it.assessmentGroupId == group.id }.sortedWith(compareBy { it.order })) {
                    val name = assessment.name
                    val assessmentId = assessment.id
                    // This scans all items for every assessment; for example, three items with
                    // this id give an entryCount of 3.
                    val entryCount = response.assessmentItems.filter { it.assessmentId == assessmentId }.count()

                    rows += Metric(name, entryCount, assessmentId)
                }
            }

            this.result.value = app.assessment.report.Success(rows)
        }
        is Failure -> this.result.value = app.assessment.report.Failure(throwable = result.exception)
    }
}
