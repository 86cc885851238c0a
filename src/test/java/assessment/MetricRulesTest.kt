/*
 * Checks the rules the assessment metric screens rest on: how a unit name maps to a MetricUnit and
 * its input type, how MetricGraph turns entries into chart points, how
 * AssessmentDetailsViewModel.rows orders entries under month headers, and what
 * AssessmentRepository sends. item and response build DTOs with only the fields these rules read.
 * In the graphs and rows tested here, an entry whose value or date cannot be read is left out
 * rather than failing the whole list.
 */
package assessment

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.assessment.metric.unitSuffix
import app.assessment.report.AssessmentRepository
import app.assessment.report.DateHeader
import app.assessment.report.Entry
import app.assessment.report.Graph
import app.callback.DayAxisValueFormatter
import app.callback.MetricGraph
import app.callback.MetricGraphMarker
import app.callback.TimeAxisFormatter
import app.result.Failure
import app.result.Success
import assessment.api.AssessmentApi
import assessment.api.MetricInputType
import assessment.api.MetricUnit
import co.mellalin.assessment.data.AssessmentDto
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.assessment.data.AssessmentResponse
import com.github.mikephil.charting.charts.LineChart
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The rules the metric screens rest on: units, time and choice values, the order of entries, what is sent. */
@RunWith(RobolectricTestRunner::class)
class MetricRulesTest {
    /**
     * Every item belongs to assessment 1; the date string is passed as given, so unreadable dates
     * can be tried.
     */
    private fun item(id: Long, value: String, date: String?) = AssessmentItemDto(id, 1, value, date = date)
    private fun response(units: String, vararg items: AssessmentItemDto) =
        AssessmentResponse(AssessmentDto(1, name = "Metric", units = units), items.toList())

    @Test
    fun aUnitSetsHowItsValuesAreTypedAndShown() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A known unit name maps to its own value, null to Default, and an unknown name to Other.
        assertEquals(listOf(MetricUnit.Kilograms, MetricUnit.Default, MetricUnit.Other),
            listOf(MetricUnit.of("kilograms"), MetricUnit.of(null), MetricUnit.of("furlongs")))
        assertEquals(listOf(MetricInputType.Number, MetricInputType.Time, MetricInputType.Select, MetricInputType.Text),
            listOf(MetricUnit.Kilograms, MetricUnit.Time, MetricUnit.YesNo, MetricUnit.Other).map { it.unitsType })
        assertEquals(listOf("pass", "fail"), MetricUnit.PassFail.selections)
        assertEquals(listOf("kg", null), listOf(context.unitSuffix(MetricUnit.Kilograms), context.unitSuffix(MetricUnit.Time)))
    }

    @Test
    fun timeValuesPlotInMillisecondsAndReadAsClockTimes() {
        val chart = LineChart(ApplicationProvider.getApplicationContext())
        MetricGraph(chart, MetricGraphMarker(chart.context), false)
            .updateEntries("Run", MetricUnit.Time, listOf(item(1, "25:30", "2024-05-02T00:00:00.000Z"), item(2, "soon", "2024-05-03T00:00:00.000Z")))

        // 25 minutes 30 seconds is 1,530 seconds, plotted as 1,530,000 ms; the unreadable entry
        // adds no point.
        assertEquals(listOf(1_530_000f), chart.data!!.getDataSetByIndex(0).values.map { it.y })
        // 3,725,500 ms is 1 h 2 min 5.5 s, 65,000 ms is 1 min 5 s, and 5,250 ms is 5.25 s; hours
        // appear only when present, and smaller fields are padded to two digits.
        assertEquals(listOf("1:02:05.50", "01:05", "05.25"), listOf(3_725_500f, 65_000f, 5_250f).map(TimeAxisFormatter::getFormattedValue))
    }

    @Test
    fun theGraphRunsOldestFirstAndLabelsEachPointWithItsDay() {
        val chart = LineChart(ApplicationProvider.getApplicationContext())
        // Dates come from MetricGraph's own today, so the day labels hold on whatever day the test
        // runs.
        val today = MetricGraph.today
        MetricGraph(chart, MetricGraphMarker(chart.context), false).updateEntries("Weight", MetricUnit.Kilograms,
            listOf(item(1, "71", "${today}T00:00:00.000Z"), item(2, "73", "${today.minusDays(9)}T00:00:00.000Z"), item(3, "x", "not a date")))

        val points = chart.data!!.getDataSetByIndex(0).values
        // The entry nine days old comes first although listed second, and the one with an
        // unreadable date is gone.
        assertEquals(listOf(73f, 71f), points.map { it.y })
        assertEquals(listOf(today.minusDays(9), today).map { it.toString("M/dd") }, points.map { DayAxisValueFormatter.getFormattedValue(it.x) })
    }

    @Test
    fun entriesListNewestFirstUnderTheirMonthAfterTheGraph() {
        val rows = AssessmentDetailsViewModel.rows(response("Kilograms",
            item(1, "70", "2024-04-30T00:00:00.000Z"), item(2, "69", "2024-05-20T00:00:00.000Z"),
            item(3, "71", "2024-05-03T00:00:00.000Z"), item(4, "72", "someday")))

        // For a numeric unit the first row is the graph, dated by the newest entry.
        assertEquals(LocalDate(2024, 5, 20), (rows[0] as Graph).date)
        // Headers carry the first day of their month and come newest month first; within a month
        // entries run newest first, and entry 4 with its unreadable date is left out.
        assertEquals(listOf("05-01", "2", "3", "04-01", "1"),
            rows.drop(1).map { if (it is DateHeader) it.date.toString("MM-dd") else (it as Entry).entry.id.toString() })
        // A text unit such as Other gets no graph, so its list opens with a header.
        assertTrue(AssessmentDetailsViewModel.rows(response("Other", item(1, "Tired", "2024-05-20T00:00:00.000Z")))[0] is DateHeader)
        assertEquals(emptyList<Any>(), AssessmentDetailsViewModel.rows(response("Kilograms")))
    }

    @Test
    fun anEntryIsSentWithItsValueAndDayAndOneWithoutIdIsNot() = runBlocking {
        val server = MockWebServer().apply { start() }
        val repository = AssessmentRepository(Retrofit.Builder().baseUrl(server.url("/api/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build().create(AssessmentApi::class.java))
        server.enqueue(MockResponse().setBody("""{"assessment_item":{"id":9,"assessment_id":4,"value":"12"}}"""))
        // This 204 answers the delete: updateItem without an id must fail without sending, or it
        // would take this answer.
        server.enqueue(MockResponse().setResponseCode(204))

        assertTrue(repository.createItem(4, "12", DateTime.parse("2024-05-02T10:00:00Z")) is Success<*>)
        // The date goes out as its day alone, without the time.
        assertTrue(server.takeRequest().body.readUtf8().let { "\"value\":\"12\"" in it && "\"date\":\"2024-05-02\"" in it })
        assertTrue(repository.updateItem(item(0, "1", null).copy(id = null), "2", DateTime.now()) is Failure)
        // A 204 with no body still counts as success, compared by equals against Success(Unit).
        assertEquals(Success(Unit), repository.removeItem(9))
        assertEquals("DELETE /api/v2/assessment_items/9", server.takeRequest().let { "${it.method} ${it.path}" })
        server.shutdown()
    }
}
