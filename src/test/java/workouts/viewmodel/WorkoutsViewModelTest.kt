/*
 * Runs WorkoutsViewModel over a repository from clientWorkoutRepository and reads the LoadedState
 * it publishes. awaitLoaded polls until a list appears, then resets the state to LoadingState so
 * that the next wait can only see a newer list. The second test answers by requested month through
 * a dispatcher and delays the older month, to show that a late answer changes nothing.
 */
package workouts.viewmodel

import android.os.Looper
import app.assessment.report.StateHelper
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutsResponse
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.joda.time.LocalDate
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import workout2.clientWorkoutRepository
import java.util.concurrent.TimeUnit

/** The client's workout list: upcoming workouts from today on, past ones month by month. */
@RunWith(RobolectricTestRunner::class)
class WorkoutsViewModelTest {
    /**
     * The server is started when the test instance is built, so viewModel() can point at it
     * without a setUp step.
     */
    private val server = MockWebServer().apply { start() }
    private val moshi = Moshi.Builder().build()

    @After
    fun tearDown() = server.shutdown()

    private fun viewModel() = WorkoutsViewModel(clientWorkoutRepository(server, moshi), StateHelper())

    private fun reply(vararg workouts: Pair<WorkoutDto, WorkoutItemDto>) = server.enqueue(MockResponse().setBody(
        moshi.adapter(WorkoutsResponse::class.java).toJson(
            WorkoutsResponse(workouts = workouts.map { it.first }, workoutItems = workouts.map { it.second }))))

    private fun WorkoutsViewModel.awaitLoaded(): LoadedState {
        // Up to 200 rounds of idling and 10 ms sleeps, so at least two seconds, because the
        // network answer arrives off the main thread.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (state.value as? LoadedState)?.let { state.value = LoadingState; return it }
            Thread.sleep(10)
        }
        fail("no list shown: ${state.value}")
        // fail already throws; this throw only gives the function an ending that Kotlin accepts
        // for its LoadedState return type.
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
        // With newestFirst false, the past month is still asked for with order=desc and shown with
        // isAscending false, as the assertions below show.
        viewModel.newestFirst = false
        viewModel.reload(lastMonth)
        val shownPast = viewModel.awaitLoaded()

        assertEquals("/api/v2/clients/7/workouts?start_date=$today&end_date=2999-12-31&order=asc&page=1&per_page=10", server.takeRequest().path)
        // A month's last day is its first day plus a month minus a day: for February 2026,
        // 2026-02-01 gives 2026-02-28.
        val monthEnd = lastMonth.withDayOfMonth(1).plusMonths(1).minusDays(1)
        assertEquals("/api/v2/clients/7/workouts?start_date=${lastMonth.withDayOfMonth(1)}&end_date=$monthEnd&order=desc&page=1&per_page=10", server.takeRequest().path)
        assertEquals(true, shownUpcoming.isAscending)
        assertEquals(listOf(3L), shownUpcoming.workouts.map { it.workoutId })
        // completedCount counts completed items: 0 for pending item 30 here, and 1 for completed
        // item 20 below.
        assertEquals(0, shownUpcoming.workouts.single().completedCount)
        assertEquals(false, shownPast.isAscending)
        assertEquals(listOf(2L), shownPast.workouts.map { it.workoutId })
        assertEquals(1, shownPast.workouts.single().completedCount)
        assertEquals(lastMonth, shownPast.monthHeader?.second)
    }

    /** A month picked while the month before still loads shows its own workouts alone: the earlier month's, answered later, stay out. */
    @Test
    fun aMonthPickedWhileAnotherLoadsShowsOnlyItsOwnWorkouts() {
        val viewModel = viewModel()
        val lastMonth = viewModel.today.minusMonths(1)
        val monthBefore = viewModel.today.minusMonths(2)
        val page = { id: Long, due: LocalDate -> moshi.adapter(WorkoutsResponse::class.java).toJson(WorkoutsResponse(
            workouts = listOf(WorkoutDto(id = id, state = "completed", due = due.withDayOfMonth(5).toString(), workoutItemIds = listOf(id * 10))),
            workoutItems = listOf(WorkoutItemDto(id = id * 10, workoutId = id, state = "completed")))) }
        // Requests for the month before get a 500 ms header delay, so their answer lands after the
        // later month's.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.contains("start_date=${monthBefore.withDayOfMonth(1)}"))
                    MockResponse().setBody(page(1, monthBefore)).setHeadersDelay(500, TimeUnit.MILLISECONDS)
                else MockResponse().setBody(page(2, lastMonth))
        }
        viewModel.newestFirst = false

        viewModel.reload(monthBefore)
        shadowOf(Looper.getMainLooper()).idle()
        // Waiting for the first request makes sure the older month's load is in flight before the
        // second month is picked.
        server.takeRequest(5, TimeUnit.SECONDS)
        viewModel.reload(lastMonth)
        val shown = viewModel.awaitLoaded()
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertEquals(listOf(2L), shown.workouts.map { it.workoutId })
        // Finding the LoadingState that awaitLoaded left behind shows that the late answer
        // published nothing.
        assertEquals(LoadingState, viewModel.state.value)
        assertEquals(listOf(2L), viewModel.selectedItems().map { it.workoutId })
    }
}
