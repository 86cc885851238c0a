/*
 * Checks the result screen opened from the workout screen's add-results link: its labels each
 * appear once and are legible, and a typed result with the complete switch turned off is sent to
 * the server. Item 2000 in backend.store is polled until its result is set, and then its result
 * and state event are compared.
 */
package co.mellalin.client.ui.workouts.result

import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.assertLegible
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openWorkout
import testing.signIn
import testing.tap
import testing.tapText

/** A result entered from the workout screen's button under an exercise, saved to the server. */
@RunWith(RobolectricTestRunner::class)
class BriviViaFragmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun aTypedResultIsSavedAsTheItemsResult() {
        val main = signIn(server)
        tapText(main.openWorkout("Upper body").requireView(), "Add results for A")
        val screen = main.await<BriviViaFragment>()
        val words = listOf("Your result", "Instructions", "Attach photos or videos", "Mark as complete")
        // Only words found exactly once are kept, so a missing or doubled label shows up in the
        // failure.
        assertEquals(words, words.filter { findText(screen.requireView(), it).size == 1 })
        words.forEach { findText(screen.requireView(), it).forEach(::assertLegible) }
        assertEquals("Enter your result", screen.binding.workoutItemResult.hint.toString())

        screen.binding.workoutItemResultEditText.setText("3x10")
        // Switched off by a tap on its words, the exercise is missed.
        tapText(screen.requireView(), "Mark as complete")
        // The button sits in an included layout, hence tcButton.
        tap(screen.binding.addResultsButton.tcButton)
        val item = { backend.store.items.first { it.id == 2000L } }
        // Saving is asynchronous; result becomes non-null once the request has reached the
        // backend.
        idleUntil { item().result != null }

        assertEquals("3x10", item().result)
        // With the switch off, the missed event is sent along with the result.
        assertEquals("mark_as_missed", item().stateEvent)
    }
}
