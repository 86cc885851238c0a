package co.mellalin.client.ui.workouts.detail

import app.workout.detail.WorkoutDetailAdapter
import app.workout2.SectionTitleItem
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import testing.closeApp
import testing.await
import testing.signIn
import testing.tapText
import testing.idleUntil

/** The workout detail screen, reached from the workout list after signing in, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class WorkoutDetailFragmentTest {
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun aWorkoutShowsItsExercises() {
        val main = signIn(server)
        tapText(main.await<WorkoutListFragment>().requireView(), "Upper body")
        val screen = main.await<WorkoutDetailFragment>()
        val titles = {
            (screen.binding.workoutDetailRecyclerView.adapter as WorkoutDetailAdapter).rows.filterIsInstance<SectionTitleItem>().map { it.title }
        }
        idleUntil { titles().isNotEmpty() }

        assertEquals(listOf("Bench press", "Pull-up"), titles())
    }
}
