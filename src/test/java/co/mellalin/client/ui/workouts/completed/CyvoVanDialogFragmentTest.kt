package co.mellalin.client.ui.workouts.completed

import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.awaitDialog
import testing.findText
import testing.openWorkout
import testing.signIn
import testing.tapText

/** Completing a workout from its screen: the completed dialog with the workout's name (its date, as its screen shows it) and count, and the way home. */
@RunWith(RobolectricTestRunner::class)
class CyvoVanDialogFragmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun completingAWorkoutShowsItsNameAndCountThenReturnsHome() {
        val main = signIn(server)
        val detail = main.openWorkout("Upper body")
        val name = detail.binding.expandedToolBarDate.text.toString()
        tapText(detail.requireView(), "Complete workout")
        val dialog = main.awaitDialog<CyvoVanDialogFragment>()
        val view = dialog.requireView()

        assertEquals("completed", backend.store.workouts.first { it.id == 200L }.state)
        assertEquals(listOf("Workout complete!", "Summary"), listOf("Workout complete!", "Summary").filter { findText(view, it).isNotEmpty() })
        assertEquals(name, dialog.binding.exerciseCompleted.text.toString())
        assertEquals("0 of 2 exercises completed", dialog.binding.exerciseCount.text.toString())
        tapText(view, "Return home")
        assertTrue(main.isFinishing)
    }
}
