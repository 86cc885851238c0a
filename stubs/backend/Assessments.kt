// A stand-in for the app's backend server, for runs and tests on this machine: a client's metrics (assessment
// groups, their assessments and the assessments' items) and the endpoints of AssessmentApi.
package stubs.backend

import co.mellalin.assessment.data.AssessmentDto
import co.mellalin.assessment.data.AssessmentGroupDto
import co.mellalin.assessment.data.AssessmentGroupsResponse
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.assessment.data.AssessmentItemRequestResponse
import co.mellalin.assessment.data.AssessmentResponse
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import java.time.LocalDate

class Metrics {
    val groups = mutableListOf<AssessmentGroupDto>()
    val assessments = mutableListOf<AssessmentDto>()
    val items = mutableListOf<AssessmentItemDto>()

    /**
     * Ann's metrics: Body (weight in kilograms with three entries, body fat in percent with none) and Fitness
     * (a 5 km run's time, a plank test's pass or fail, how she feels as text, and her most pull-ups, which the
     * Pull-up of today's workout records).
     */
    fun seed(store: Store, today: LocalDate) {
        groups += AssessmentGroupDto(800, "Body", 1, clientId = 20)
        groups += AssessmentGroupDto(801, "Fitness", 2, clientId = 20)
        listOf(810L to "Weight" to "Kilograms", 811L to "Body fat" to "Percent", 812L to "5 km run" to "Time",
            813L to "Plank test" to "PassFail", 814L to "How I feel" to "Other", 815L to "Max pull-ups" to "Reps")
            .forEachIndexed { i, (idName, units) ->
                assessments += AssessmentDto(idName.first, if (i < 2) 800 else 801, idName.second, units, order = i)
            }
        listOf(810L to "72.5" to 60L, 810L to "71.8" to 30L, 810L to "71.0" to 2L, 812L to "25:30" to 10L).forEach { (sent, daysAgo) ->
            items += AssessmentItemDto(store.newId(), sent.first, sent.second, date = day(today.minusDays(daysAgo).toString()))
        }
        store.items.replaceAll { if (it.workoutId == 200L && it.name == "Pull-up") it.copy(assessmentId = 815) else it }
    }

    /** The client's groups with their assessments and items, or a metric, or an item written or deleted; null for another route. */
    fun answer(store: Store, route: String, ids: List<Long>, body: String): MockResponse? = when (route) {
        "GET clients/#/assessment_groups" -> groups.filter { it.clientId == ids[0] }.let { mine ->
            val theirs = assessments.filter { a -> mine.any { it.id == a.assessmentGroupId } }
            json(AssessmentGroupsResponse(theirs.map(::withIds), mine.map { g -> g.copy(assessmentIds = theirs.filter { it.assessmentGroupId == g.id }.map { it.id }) },
                items.filter { i -> theirs.any { it.id == i.assessmentId } }))
        }
        "GET assessments/#" -> assessments.find { it.id == ids[0] }?.let { json(AssessmentResponse(withIds(it), items.filter { i -> i.assessmentId == it.id })) }
            ?: missing()
        "POST v2/assessment_items" -> sent(body).let { item ->
            if (assessments.none { it.id == item.assessmentId }) missing() else {
                val saved = item.copy(id = store.newId(), date = day(item.date), created_at = stamp(), updated_at = stamp())
                items += saved
                json(AssessmentItemRequestResponse(saved))
            }
        }
        "PUT v2/assessment_items/#" -> items.indexOfFirst { it.id == ids[0] }.takeIf { it >= 0 }?.let { i ->
            val item = sent(body)
            items[i] = items[i].copy(value = item.value, note = item.note, date = day(item.date), updated_at = stamp())
            json(AssessmentItemRequestResponse(items[i]))
        } ?: missing()
        "DELETE v2/assessment_items/#" -> if (items.removeIf { it.id == ids[0] }) MockResponse().setResponseCode(204) else missing()
        else -> null
    }

    private fun withIds(a: AssessmentDto) = a.copy(assessmentItemIds = items.filter { it.assessmentId == a.id }.mapNotNull { it.id })

    /** An item's day as the server keeps it: midnight UTC of the day sent ("2024-05-01" or a full time stamp). */
    private fun day(date: String?) = date?.take(10)?.let { "${it}T00:00:00.000Z" }

    private val moshi = Moshi.Builder().build()
    private fun sent(body: String) = moshi.adapter(AssessmentItemRequestResponse::class.java).fromJson(body)!!.assessmentItem
    private fun json(value: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(moshi.adapter(Any::class.java).toJson(value))
    private fun missing() = json(mapOf("error" to "not found")).setResponseCode(404)
}
