/*
 * Checks the rows the exercise history screen builds: openHistory opens a workout by its name,
 * taps the Exercise history link under it and waits for the ExerciseHistoryFragment. The expected
 * rows are taken from backend.store: the exercise's title, the past workout's due date and its
 * instructions, or only an end marker when there are no past results.
 */
package co.mellalin.client.ui.workouts.exercisehistory

import app.workouts.DateItem
import app.workouts.EndMarker
import app.workouts.InstructionsItem
import app.workouts.TitleItem
import co.mellalin.client.ui.MainActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.idleUntil
import testing.openWorkout
import testing.signIn
import testing.tapText

/** An exercise's history, opened under the exercise on the workout's screen. */
@RunWith(RobolectricTestRunner::class)
class ExerciseHistoryFragmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    private fun MainActivity.openHistory(workout: String): ExerciseHistoryFragment {
        tapText(openWorkout(workout).requireView(), "Exercise history")
        // The type argument is inferred from the return type.
        return await()
    }

    @Test
    fun anExercisesHistoryShowsItsPastResults() {
        val history = signIn(server).openHistory("Upper body")
        // Rows arrive after the request finishes, so the checks wait for the first ones.
        idleUntil { history.adapter.rows.isNotEmpty() }

        // The date row must match workout 203's due date in the store, so the check follows the
        // data rather than a fixed date.
        val due = backend.store.workouts.first { it.id == 203L }.due!!
        // The order is title, then date, then that date's instructions.
        assertEquals(TitleItem("Bench press"), history.adapter.rows[0])
        assertEquals(DateItem(due), history.adapter.rows[1])
        assertEquals("3 x 8", (history.adapter.rows[2] as InstructionsItem).instructions)
    }

    @Test
    fun anExerciseWithNoPastResultsShowsAnEmptyHistory() {
        val history = signIn(server).openHistory("Run")
        idleUntil { history.adapter.rows.isNotEmpty() }

        // With no past results the list still holds exactly the end marker, which is drawn as a
        // single row.
        assertEquals(listOf(EndMarker.INSTANCE), history.adapter.rows)
        assertEquals(1, history.binding.exerciseHistoryRecyclerView.childCount)
    }
}
