package workouts.viewmodel

import android.os.Looper
import app.assessment.report.StateHelper
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutsResponse
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import workout2.clientWorkoutRepository

/** The client's workout list: upcoming workouts from today on, past ones month by month. */
@RunWith(RobolectricTestRunner::class)
class WorkoutsViewModelTest {
    private val server = MockWebServer().apply { start() }
    private val moshi = Moshi.Builder().build()

    @After
    fun tearDown() = server.shutdown()

    private fun viewModel() = WorkoutsViewModel(clientWorkoutRepository(server, moshi), StateHelper())

    private fun reply(vararg workouts: Pair<WorkoutDto, WorkoutItemDto>) = server.enqueue(MockResponse().setBody(
        moshi.adapter(WorkoutsResponse::class.java).toJson(
            WorkoutsResponse(workouts = workouts.map { it.first }, workoutItems = workouts.map { it.second }))))

    private fun WorkoutsViewModel.awaitLoaded(): LoadedState {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (state.value as? LoadedState)?.let { state.value = LoadingState; return it }
            Thread.sleep(10)
        }
        fail("no list shown: ${state.value}")
        throw AssertionError()
    }

    @Test
    fun upcomingAndPastMonthAreShownApart() {
        val viewModel = viewModel()
        val today = viewModel.today
        val lastMonth = today.minusMonths(1)
        val upcoming = WorkoutDto(id = 3, state = "pending", due = today.plusDays(2).toString(), workoutItemIds = listOf(30))
        val past = WorkoutDto(id = 2, state = "completed", due = lastMonth.withDayOfMonth(5).toString(), workoutItemIds = listOf(20))
        reply(upcoming to WorkoutItemDto(id = 30, workoutId = 3, state = "pending"))
        reply(past to WorkoutItemDto(id = 20, workoutId = 2, state = "completed"))

        viewModel.reload()
        val shownUpcoming = viewModel.awaitLoaded()
        viewModel.newestFirst = false
        viewModel.reload(lastMonth)
        val shownPast = viewModel.awaitLoaded()

        assertEquals("/api/v2/clients/7/workouts?start_date=$today&end_date=2999-12-31&order=asc&page=1&per_page=10", server.takeRequest().path)
        val monthEnd = lastMonth.withDayOfMonth(1).plusMonths(1).minusDays(1)
        assertEquals("/api/v2/clients/7/workouts?start_date=${lastMonth.withDayOfMonth(1)}&end_date=$monthEnd&order=desc&page=1&per_page=10", server.takeRequest().path)
        assertEquals(true, shownUpcoming.isAscending)
        assertEquals(listOf(3L), shownUpcoming.workouts.map { it.workoutId })
        assertEquals(0, shownUpcoming.workouts.single().completedCount)
        assertEquals(false, shownPast.isAscending)
        assertEquals(listOf(2L), shownPast.workouts.map { it.workoutId })
        assertEquals(1, shownPast.workouts.single().completedCount)
        assertEquals(lastMonth, shownPast.monthHeader?.second)
    }
}
