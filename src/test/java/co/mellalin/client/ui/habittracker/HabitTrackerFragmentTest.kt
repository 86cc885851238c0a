/*
 * Exercises the habit tracker tab with a flag turned on through a system property, signing in and
 * then reading what the app saves into the backend store's trackings for client 20. Helpers open
 * the tab once its day has loaded, open a task's input sheet and cancel it as a tap outside would,
 * and look up a day's tracking by its formatted date. Values are expected in the store only after
 * the sheet closes, so each entry is followed by idleUntil on the store. The property is set
 * before every test and cleared after it, together with closing the app.
 */
package co.mellalin.client.ui.habittracker

import co.mellalin.client.R
import com.mellalin.habittracker.data.network.Tracking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn
import testing.tap
import testing.tapMenu
import testing.tapText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The habit tracker tab, with ConfigCat's HABIT_TRACKER_V2 on and the coach's gate open, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HabitTrackerFragmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }
    /**
     * One formatter serves both the date shown in searchInput and the date string the store keys
     * trackings by; Locale.US fixes English month names whatever the device locale is.
     */
    private val day = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)
    private val today = LocalDate.now()

    @Before
    fun flagOn() {
        System.setProperty("configcat.HABIT_TRACKER_V2", "true")
    }

    @After
    fun tearDown() {
        System.clearProperty("configcat.HABIT_TRACKER_V2")
        closeApp(server)
    }

    /**
     * The lock is taken because the server answers requests on its own threads while the test
     * thread reads the store.
     */
    private fun tracking(on: LocalDate): Tracking? = synchronized(backend.store) {
        backend.store.habits.trackings.find { it.clientId == 20 && it.date == on.format(day) }
    }

    /** Signs Ann in and opens the habit tracker tab, once its day has loaded. */
    private fun openTracker(): HabitTrackerFragment {
        val main = signIn(server)
        main.openTab(R.id.nav_habit_tracker)
        val screen = main.await<HabitTrackerFragment>()
        // The second list's adapter being set marks the day's data as loaded.
        idleUntil { screen.binding.secondList.adapter != null }
        return screen
    }

    /** Opens the task [name]'s input sheet, hands it to [enter], then closes it as a tap outside does. */
    private fun HabitTrackerFragment.enter(name: String, enter: (HabitDataInputBottomSheetFragment) -> Unit) {
        // Waits until the task's name is on screen before tapping it.
        idleUntil { findText(requireView(), name).isNotEmpty() }
        tapText(requireView(), name)
        val sheet = (requireActivity() as co.mellalin.client.ui.MainActivity).awaitDialog<HabitDataInputBottomSheetFragment>()
        enter(sheet)
        // Cancelling the dialog mirrors a tap outside; saving is expected to follow from that, not
        // from a button.
        sheet.requireDialog().cancel()
        idleUntil { true }
    }

    @Test
    fun theDayShowsItsOpenAndCompletedTasks() {
        val screen = openTracker()

        assertEquals(today.format(day), screen.binding.searchInput.text.toString())
        // For today the backend lists eight open tasks and two completed ones.
        assertEquals(8, screen.binding.firstList.adapter?.itemCount)
        assertEquals(2, screen.binding.secondList.adapter?.itemCount)
        // Filtering keeps only the texts found, so a failure shows which of the two completed
        // values is missing.
        assertEquals(listOf("7.5h", "4,200"), listOf("7.5h", "4,200").filter { findText(screen.requireView(), it).isNotEmpty() })
    }

    @Test
    fun aNumberIsSavedOnTheDayWithItsGoalShown() {
        val screen = openTracker()

        screen.enter("Calories (kcal)") { sheet ->
            assertEquals("Goal: 2,000", sheet.binding.taskGoal.text.toString())
            sheet.binding.dataInputEditText.setText("1850")
        }
        idleUntil { tracking(today)?.calories == 1850.0 }

        assertEquals(1850.0, tracking(today)?.calories)
        // Steps stay at 4200, so saving one field keeps the day's other values.
        assertEquals(4200, tracking(today)?.steps)
        // Entering calories completes that task, moving it to the completed list: 2 becomes 3.
        idleUntil { screen.binding.secondList.adapter?.itemCount == 3 }
        // The saved value shows with grouping and its unit as "1,850kcal".
        assertEquals(1, findText(screen.requireView(), "1,850kcal").size)
    }

    @Test
    fun eachInputKindKeepsItsLimits() {
        val screen = openTracker()

        // A decimal keeps one place.
        screen.enter("Weight (kg)") { it.binding.dataInputEditText.setText("72.55") }
        idleUntil { tracking(today)?.weight != null }
        // 72.55 is expected back as 72.5, not 72.6.
        assertEquals(72.5, tracking(today)?.weight!!, 0.001)
        // A number past its limit shows the limit and isn't saved.
        screen.enter("Steps") { sheet ->
            sheet.binding.dataInputEditText.setText("100001")
            // 100001 is one past the 100,000 limit that the error text names.
            assertEquals("Enter a value up to 100,000", sheet.binding.taskErrorTv.text.toString())
        }
        // The slider's value, and the faces from 5 (the first) down to 1.
        screen.enter("Energy") { it.binding.slider.value = 6f }
        idleUntil { tracking(today)?.energy != null }
        screen.enter("Stress") { it.binding.emojiGroup.check(R.id.emoji2) }
        idleUntil { tracking(today)?.stress != null }

        // Steps still at 4200 shows the over-limit entry was not saved.
        assertEquals(4200, tracking(today)?.steps)
        // The slider's 6f is stored as the whole number 6.
        assertEquals(6, tracking(today)?.energy)
        // emoji2 is the second face; counting from 5 down, the second is 4.
        assertEquals(4, tracking(today)?.stress)
    }

    @Test
    fun aLoneDecimalPointClosesTheSheetWithoutSaving() {
        val screen = openTracker()

        screen.enter("Weight (kg)") { it.binding.dataInputEditText.setText(".") }

        // The screen is still resumed after the sheet closed on ".", so that entry did not take
        // the app off the tracker.
        assertTrue(screen.isResumed)
        assertEquals(null, tracking(today)?.weight)
    }

    @Test
    fun theDaysNotesAreSaved() {
        val screen = openTracker()
        (screen.requireActivity() as co.mellalin.client.ui.MainActivity).tapMenu("Navigate to Notes")
        val sheet = (screen.requireActivity() as co.mellalin.client.ui.MainActivity).awaitDialog<EditHabitNoteBottomSheetFragment>()

        // The backend's notes for today are "Slept well", and the sheet opens with them filled in.
        assertEquals("Slept well", sheet.binding.etAddNotes.text.toString())
        sheet.binding.etAddNotes.setText("Slept well, walked to work")
        sheet.requireDialog().cancel()
        // Waits until the store's notes differ from that starting text.
        idleUntil { tracking(today)?.notes != "Slept well" }

        assertEquals("Slept well, walked to work", tracking(today)?.notes)
        // Sleep stays at 7.5, so saving notes leaves the other values alone.
        assertEquals(7.5, tracking(today)?.sleep)
    }

    @Test
    fun anotherDayIsPickedAndItsValuesAreSavedUnderIt() {
        val screen = openTracker()
        val main = screen.requireActivity() as co.mellalin.client.ui.MainActivity
        val yesterday = today.minusDays(1)
        tap(screen.binding.searchInput)
        val sheet = main.awaitDialog<EditHabitTrackerDateBottomSheetFragment>()
        // When yesterday falls in the previous month, e.g. on the 1st, the calendar must move back
        // a month before that day can be tapped.
        if (yesterday.month != today.month) tap(sheet.binding.clMovePrevious)
        idleUntil { findText(sheet.binding.editHabitDateCalendar, "${yesterday.dayOfMonth}").isNotEmpty() }
        tapText(sheet.binding.editHabitDateCalendar, "${yesterday.dayOfMonth}")
        // Both the field's date and the ten open tasks must show yesterday before entering a
        // value, or it could be saved under today.
        idleUntil { screen.binding.searchInput.text.toString() == yesterday.format(day) && screen.binding.firstList.adapter?.itemCount == 10 }

        assertEquals(0, screen.binding.secondList.adapter?.itemCount)
        screen.enter("Protein (g)") { it.binding.dataInputEditText.setText("120") }
        idleUntil { tracking(yesterday) != null }
        assertEquals(120.0, tracking(yesterday)?.protein)
        // Today's tracking gets no protein, so the value went only to the picked day.
        assertTrue(tracking(today)?.protein == null)
    }
}
