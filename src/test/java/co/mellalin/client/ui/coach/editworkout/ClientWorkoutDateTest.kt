/*
 * Checks that a client can move a workout to another day from the workout's own screen, once the
 * store marks that workout clientEditWorkout. The test taps the header date, picks a day in the
 * bottom sheet's calendar and saves it. It then waits until the stored due date, the header text,
 * the reopened sheet's selected date and the workout list all agree on the new day.
 */
package co.mellalin.client.ui.coach.editworkout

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
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.openWorkout
import testing.signIn
import testing.tap
import testing.tapText
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Job 23: the client moves a workout she may edit to another day, from the workout's screen. */
@RunWith(RobolectricTestRunner::class)
class ClientWorkoutDateTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun theClientMovesHerWorkoutToAnotherDay() {
        // The flag is set on workout 200 before signIn, so the first load already carries it.
        backend.store.workouts.replaceAll { if (it.id == 200L) it.copy(clientEditWorkout = true) else it }
        val main = signIn(server)
        val detail = main.openWorkout("Upper body")
        assertLegible(detail.binding.expandedToolBarDate)
        tap(detail.binding.expandedToolBarDate)
        val sheet = main.awaitDialog<EditWorkoutDateBottomSheetFragment>()
        val today = LocalDate.now()
        // The day picked stays in the current month, so the calendar shows it without paging: on
        // the 14th it picks the 15th, and on the last day of a 30-day month it picks the 29th.
        val day = if (today.plusDays(1).month == today.month) today.plusDays(1) else today.minusDays(1)
        tapText(sheet.binding.editWorkoutDateCalendar, day.dayOfMonth.toString())
        tap(sheet.binding.tvCalendarSave)
        // due is compared with LocalDate.toString(), the ISO yyyy-MM-dd form.
        idleUntil { backend.store.workouts.single { it.id == 200L }.due == day.toString() }

        assertEquals(day.toString(), backend.store.workouts.single { it.id == 200L }.due)
        // The header shows the new day; the list no longer shows the workout on the old one.
        val header = day.format(DateTimeFormatter.ofPattern("MMMM d, yyyy"))
        idleUntil { detail.binding.expandedToolBarDate.text.toString() == header }
        assertEquals(header, detail.binding.expandedToolBarDate.text.toString())
        // The sheet opened again marks the day the workout is on now.
        tap(detail.binding.expandedToolBarDate)
        assertEquals(header, main.awaitDialog<EditWorkoutDateBottomSheetFragment>().binding.tvSelectedDate.text.toString())
        // The first back press closes the reopened sheet and the second leaves the workout screen.
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()
        val list = main.await<WorkoutListFragment>().requireView()
        // The list labels days in the "EEE, MMM d" form, and the old day is today.
        val oldDay = today.format(DateTimeFormatter.ofPattern("EEE, MMM d"))
        // Requiring "Run" to be shown keeps an empty, still-loading list from passing the check.
        idleUntil { findText(list, "Run").isNotEmpty() && findText(list, oldDay).isEmpty() }
        assertEquals(emptyList<Any>(), findText(list, oldDay))
    }
}
