/*
 * Checks the dialog shown once a workout is completed: each test signs in against a MockWebServer
 * whose dispatcher is a fresh Backend, opens a workout by its name and completes it, then reads
 * CyvoVanDialogFragment's bindings and backend.store. One test completes from the detail screen's
 * button; the other seeds a habit with a single item and completes it by submitting that item's
 * result.
 */
package co.mellalin.client.ui.workouts.completed

import co.mellalin.client.ui.workouts.result.BriviViaFragment
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.awaitDialog
import testing.findText
import testing.openWorkout
import testing.signIn
import testing.tap
import testing.tapText
import java.time.LocalDate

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
        // The dialog's name line must equal this header text, so it is read before the screen
        // changes.
        val name = detail.binding.expandedToolBarDate.text.toString()
        tapText(detail.requireView(), "Complete workout")
        val dialog = main.awaitDialog<CyvoVanDialogFragment>()
        val view = dialog.requireView()

        // Workout 200 in the store must already be completed when the dialog shows.
        assertEquals("completed", backend.store.workouts.first { it.id == 200L }.state)
        // Filtering the expected words by presence makes a failure show which of them are missing.
        assertEquals(listOf("Workout complete!", "Summary"), listOf("Workout complete!", "Summary").filter { findText(view, it).isNotEmpty() })
        assertEquals(name, dialog.binding.exerciseCompleted.text.toString())
        // Nothing was ticked before completing, so the count is 0 of the workout's 2 exercises.
        assertEquals("0 of 2 exercises completed", dialog.binding.exerciseCount.text.toString())
        tapText(view, "Return home")
        // Return home finishes the activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun completingAHabitsLastTaskFromItsResultNamesTheHabit() {
        // A title starting with "#habit " marks a habit, and the dialog must name it by the rest;
        // it is due today for client 20 so that it shows in the list.
        backend.store.workouts += WorkoutDto(id = 320, title = "#habit Protein shake", state = "pending", due = LocalDate.now().toString(), clientId = 20)
        // The habit's only item, so submitting its result leaves no task open.
        backend.store.items += WorkoutItemDto(id = 3200, workoutId = 320, exerciseId = null, name = "Shake", info = "30 g")
        val main = signIn(server)
        tapText(main.openWorkout("Protein shake").requireView(), "Add results for A")
        tap(main.await<BriviViaFragment>().binding.addResultsButton.tcButton)

        assertEquals("Protein shake", main.awaitDialog<CyvoVanDialogFragment>().binding.exerciseCompleted.text.toString())
    }
}
