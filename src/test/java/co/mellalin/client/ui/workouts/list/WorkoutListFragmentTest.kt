/*
 * Checks the workout list's upcoming rows and its completed tab. In its initializer the server's
 * Backend is seeded with two habits due today: one titled with a name after the "#habit " prefix
 * and one with nothing after it. Both tests therefore see them alongside the store's own workouts.
 * One test pages the completed tab back a month; the other completes "Upper body" and checks that
 * the rows still upcoming each appear once.
 */
package co.mellalin.client.ui.workouts.list

import co.mellalin.client.R
import co.mellalin.client.ui.workouts.completed.CyvoVanDialogFragment
import co.mellalin.workouts.data.WorkoutDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import java.time.LocalDate
import testing.closeApp
import testing.await
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.openWorkout
import testing.signIn
import testing.tap
import testing.tapText

/** The workout list after signing in: habits by their names, the completed tab month by month, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WorkoutListFragmentTest {
    /**
     * No Backend field is kept, because these tests only read the UI and never the store.
     */
    private val server = MockWebServer().apply {
        dispatcher = Backend().apply {
            store.workouts += WorkoutDto(id = 310, title = "#habit Hydration", state = "pending", due = LocalDate.now().toString(), clientId = 20)
            // Nothing follows the prefix; the assertions below expect this one to show as "Habit".
            store.workouts += WorkoutDto(id = 311, title = "#habit ", state = "pending", due = LocalDate.now().toString(), clientId = 20)
        }
        start()
    }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun theCompletedTabShowsPastWorkoutsMonthByMonth() {
        val list = signIn(server).await<WorkoutListFragment>().requireView()
        idleUntil { findText(list, "Upper body").isNotEmpty() }
        // Each habit shows once: Hydration by its name, and the empty-named one as Habit.
        assertEquals(listOf(1, 1), listOf("Hydration", "Habit").map { findText(list, it).size })
        // Exactly three "Today" texts show in the upcoming list.
        assertEquals(3, findText(list, "Today").size)

        tapText(list, "Completed")
        idleUntil { findText(list, "Lower body").isNotEmpty() }
        // The completed tab shows Lower body but not the still-upcoming Upper body.
        assertEquals(listOf<Any>(), findText(list, "Upper body"))
        // The left arrow moves to the previous month, where Full body shows and Lower body
        // doesn't.
        tap(list.findViewById(R.id.buttonArrowLeft))
        idleUntil { findText(list, "Full body").isNotEmpty() }

        assertEquals(1, findText(list, "Full body").size)
        assertEquals(listOf<Any>(), findText(list, "Lower body"))
    }

    @Test
    fun aWorkoutCompletedLeavesEachOtherUpcomingRowOnce() {
        val main = signIn(server)
        tapText(main.openWorkout("Upper body").requireView(), "Complete workout")
        // The dialog is dismissed instead of tapping Return home, so the activity stays open and
        // back returns to the list.
        main.awaitDialog<CyvoVanDialogFragment>().dismiss()
        main.onBackPressedDispatcher.onBackPressed()
        val list = main.await<WorkoutListFragment>().requireView()
        idleUntil { findText(list, "Upper body").isEmpty() }

        // After the list refreshes, no remaining row is duplicated.
        assertEquals(listOf(1, 1, 1), listOf("Hydration", "Habit", "Run").map { findText(list, it).size })
    }
}
