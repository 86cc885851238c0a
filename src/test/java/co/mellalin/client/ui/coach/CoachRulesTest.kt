/*
 * Robolectric tests of the rules behind the coach's screens: how the date-range sheet bounds a
 * range, how the unread count, tab title and navigation badge follow read marks, and how many
 * attachments a result may hold. Each test signs in against the in-process Backend served through
 * MockWebServer, drives views with the testing helpers, waits with idleUntil and then checks both
 * the views and backend.store. The dispatcher logs every request into sent before answering it, so
 * a test can count requests such as read-mark PATCHes. openCalendar and openFeed return the
 * activity together with the fragments a test needs, and tearDown closes the app and the server
 * after each test.
 */
package co.mellalin.client.ui.coach

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import co.mellalin.client.ui.coach.activity.CoachEditBriviViaBottomSheetDialogFragment
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import co.mellalin.client.ui.coach.editworkout.openClientWorkouts
import co.mellalin.upload.AttachmentDto
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.coach.clients.DateRangeCalendarBottomSheetFragment
import co.mellalin.client.ui.workouts.comments.WorkoutCommentsBottomDialogFragment
import coach.activity.ui.NotificationItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.closeApp
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.pickFiles
import testing.openTab
import testing.signIn
import testing.tap
import testing.tapText
import java.io.File
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Collections
import java.util.Locale

/**
 * The rules the coach's screens rest on, signed in as the seeded coach, against the backend stand-in:
 * the date range's bounds, the unread count and read marking.
 */
@RunWith(RobolectricTestRunner::class)
class CoachRulesTest {
    /**
     * Tests change backend.store before signing in, as with items.replaceAll, and read it
     * afterwards, as with readNotifications, to check what reached the server.
     */
    private val backend = Backend()
    /**
     * MockWebServer calls dispatch on its own threads while the test thread reads this list, so
     * the list is synchronized.
     */
    private val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Each entry is the method, a space and the path, which is the form the PATCH
                // count in the feed test matches.
                sent += "${request.method} ${request.path}"
                return backend.dispatch(request)
            }
        }
        // The server must be listening before signIn is given its address.
        start()
    }

    @After
    fun tearDown() = closeApp(server)

    /**
     * Measures at the view's exact width and at most 20000 px tall, then lays out to that height,
     * so rows beyond the screen get views and holders that findText and
     * findViewHolderForAdapterPosition can reach.
     */
    private fun RecyclerView.layoutAll() {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(left, top, right, top + measuredHeight)
    }

    // --- the date range ---

    /** Signs in as the coach and opens the date-range sheet of Ann's workouts. */
    private fun openCalendar(): Triple<MainActivity, CaltaDorWorkoutListFragment, DateRangeCalendarBottomSheetFragment> {
        val (main, list) = openClientWorkouts(server)
        tap(list.binding.dateRangeButton)
        // The sheet is returned only once awaitDialog has found it shown.
        return Triple(main, list, main.awaitDialog<DateRangeCalendarBottomSheetFragment>())
    }

    /** A tap on [date]'s cell in the calendar: the day's number under its month's title. */
    private fun DateRangeCalendarBottomSheetFragment.tapDay(date: LocalDate) {
        val calendar = binding.calendar
        // Scrolling brings the date's month into view so that its cells exist before the search
        // below.
        calendar.scrollToMonth(java.time.YearMonth.from(date))
        idleUntil { true }
        // The full month name and the year joined by a space, in the default locale, which must
        // match the month title the calendar shows.
        val title = "${date.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${date.year}"
        // More than one month can be on screen and each has the same day numbers, so the tap is
        // limited to the child that holds this month's title.
        val month = (0 until calendar.childCount).map { calendar.getChildAt(it) }.firstOrNull { findText(it, title).isNotEmpty() }
            ?: throw AssertionError("$title is not shown")
        tapText(month, date.dayOfMonth.toString())
    }

    /**
     * Returns null unless the latest dialog is an AppCompat AlertDialog that is still showing. A
     * dismissed dialog stays the latest one, so isShowing is what keeps an old message from being
     * read again.
     */
    private fun limitDialogMessage(): String? = (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)
        ?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun aRangeEndsAtMostThirtyDaysAfterItsStartAndATapBeforeTheStartStartsAgain() {
        val (_, _, sheet) = openCalendar()
        val start = LocalDate.now().plusDays(1)

        sheet.tapDay(start)
        assertEquals(start to null, sheet.selectedRange.startDate to sheet.selectedRange.endDate)

        // A day 40 days on: the limit is shown and the range ends 30 days after its start (31 days in all).
        sheet.tapDay(start.plusDays(40))
        assertEquals("You can choose up to 31 days.", limitDialogMessage())
        assertEquals(start to start.plusDays(30), sheet.selectedRange.startDate to sheet.selectedRange.endDate)
        ShadowDialog.getLatestDialog().dismiss()

        // With the range closed, any tap starts a new one there.
        sheet.tapDay(start.plusDays(3))
        assertEquals(start.plusDays(3) to null, sheet.selectedRange.startDate to sheet.selectedRange.endDate)

        // With the range open, a day before its start starts it again there; a day within 30 days ends it.
        sheet.tapDay(start.minusDays(1))
        assertEquals(start.minusDays(1) to null, sheet.selectedRange.startDate to sheet.selectedRange.endDate)
        // From start-1, start+29 is 30 days on, so it is still within the limit and no dialog
        // opens.
        sheet.tapDay(start.plusDays(29))
        assertNull(limitDialogMessage())
        assertEquals(start.minusDays(1) to start.plusDays(29), sheet.selectedRange.startDate to sheet.selectedRange.endDate)
    }

    @Test
    fun aRangeWithOnlyItsStartIsThatOneDayAndClosingTheSheetKeepsTheOldRange() {
        val (main, list, sheet) = openCalendar()
        // The range the list uses is kept so it can be compared after the sheet is closed.
        val before = list.viewModel.dateSelection.let { it.startDate to it.endDate }

        // Closed with the close button, the taps are dropped.
        sheet.tapDay(LocalDate.now().plusDays(2))
        tap(sheet.binding.closeButton)
        assertEquals(before, list.viewModel.dateSelection.let { it.startDate to it.endDate })

        // Saved with only a start, the range is that one day: only the run, due in two days, is listed.
        tap(list.binding.dateRangeButton)
        val again = main.awaitDialog<DateRangeCalendarBottomSheetFragment>()
        val day = LocalDate.now().plusDays(2)
        // With only a start chosen, saving with endText makes the end the same day.
        again.tapDay(day)
        tap(again.binding.endText)
        assertEquals(day to day, list.viewModel.dateSelection.let { it.startDate to it.endDate })
        // Layout runs on every check, so rows from the newly loaded page are bound before the
        // search for Run.
        idleUntil { list.binding.rvCaltaDorWorkouts.layoutAll(); findText(list.requireView(), "Run").isNotEmpty() }
        assertTrue(findText(list.requireView(), "Upper body").isEmpty())
    }

    // --- the unread count and read marking ---

    private fun CoachActivityFragment.notifications() = adapter.items.filterIsInstance<NotificationItem>().map { it.notification }
    /**
     * Tab 1 is titled "Unread (n)" while unread items remain and plain "Unread" at zero, as the
     * assertions below show.
     */
    private fun CoachActivityFragment.unreadTab() = (binding.loadingBinding.segmentTabs as TabLayout).getTabAt(1)!!.text.toString()
    /**
     * A missing badge counts as not shown, the same as a hidden one.
     */
    private fun MainActivity.badgeShown() =
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).getBadge(R.id.activity)?.isVisible == true

    private fun openFeed(): Pair<MainActivity, CoachActivityFragment> {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        main.openTab(R.id.activity)
        val feed = main.await<CoachActivityFragment>()
        // The seeded feed holds three notifications, and waiting for all three means the first
        // page has arrived.
        idleUntil { feed.notifications().size == 3 }
        return main to feed
    }

    /** A tap on the read badge of the row showing notification [id]. */
    private fun CoachActivityFragment.tapBadge(id: Int) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
        // everything is laid out first.
        binding.recyclerView.layoutAll()
        // adapter.items can hold things other than notifications, so the position is searched over
        // all items.
        val position = adapter.items.indexOfFirst { it is NotificationItem && it.notification.id == id }
        val row = binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
        tap(row.findViewById(R.id.unreadImageViewContainer))
    }

    @Test
    fun theBadgeOnARowMarksItReadOrUnreadAndTheCountAndTabBadgeFollow() {
        val (main, feed) = openFeed()
        val unread = feed.notifications().filter { !it.isRead }.map { it.id }
        // Two of the three seeded notifications start out unread.
        assertEquals(2, unread.size)
        assertEquals("Unread (2)", feed.unreadTab())

        feed.tapBadge(unread[0])
        idleUntil { feed.unreadTab() == "Unread (1)" }
        // The store keeps read ids as Long while notification ids are Int, hence the conversion.
        assertTrue(unread[0].toLong() in backend.store.readNotifications)
        assertTrue(main.badgeShown())

        feed.tapBadge(unread[1])
        idleUntil { feed.unreadTab() == "Unread" }
        assertTrue(backend.store.readNotifications.containsAll(unread.map { it.toLong() }))
        // With no unread items left, both the tab count and the navigation badge go away.
        assertFalse(main.badgeShown())

        // Tapped again, a read row is unread once more.
        feed.tapBadge(unread[1])
        idleUntil { feed.unreadTab() == "Unread (1)" }
        assertFalse(unread[1].toLong() in backend.store.readNotifications)
        assertTrue(main.badgeShown())
        assertFalse(feed.notifications().first { it.id == unread[1] }.isRead)
    }

    @Test
    fun anOpenedItemIsReadWhenTheFeedComesBackAndAReadItemIsNotMarkedAgain() {
        val (main, feed) = openFeed()
        val comment = feed.notifications().first { it.event.value == "new_comment" }
        val read = feed.notifications().first { it.isRead }

        // The unread comment: opened from the Unread tab, it is marked read and leaves that tab.
        tap((feed.binding.loadingBinding.segmentTabs as TabLayout).getTabAt(1)!!.view)
        idleUntil { feed.notifications().size == 2 }
        feed.binding.recyclerView.layoutAll()
        // The title of the comment row contains "commented", and tapping that text opens the item.
        tapText(feed.requireView(), feed.binding.recyclerView.let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textViewTitle).text.toString() }
        }.first { "commented" in it })
        idleUntil { comment.id.toLong() in backend.store.readNotifications }
        // The comment opens the workout with its comments over it: back (to the sheet's window) closes them, back
        // again leaves the workout.
        (main.awaitDialog<WorkoutCommentsBottomDialogFragment>().requireDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        idleUntil { true }
        main.onBackPressedDispatcher.onBackPressed()
        val back = main.await<CoachActivityFragment>()
        // On return the feed is fetched again, and the opened comment no longer counts as unread.
        idleUntil { back.unreadTab() == "Unread (1)" }
        assertTrue(back.notifications().none { it.id == comment.id })

        // A read one: opened, no read mark is sent.
        tap((back.binding.loadingBinding.segmentTabs as TabLayout).getTabAt(0)!!.view)
        idleUntil { back.notifications().size == 3 }
        // PATCHes to notifications/ are counted before the tap so that any new mark would show up
        // as a difference.
        val marks = sent.count { it.startsWith("PATCH ") && "notifications/" in it }
        back.binding.recyclerView.layoutAll()
        val position = back.adapter.items.indexOfFirst { it is NotificationItem && it.notification.id == read.id }
        tap(back.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)
        main.await<CoachWorkoutDetailFragment>()
        // Gives pending requests a chance to reach the server before they are counted again.
        idleUntil { true }
        assertEquals(marks, sent.count { it.startsWith("PATCH ") && "notifications/" in it })
    }

    // --- a result's attachments ---

    @get:Rule val folder = TemporaryFolder()

    @Test
    fun aResultTakesAtMostTenPhotosAndVideosSavedAndPickedTogether() {
        // Item 2020 is given nine saved attachments before sign-in, so the feed and the result
        // sheet load them from the start.
        backend.store.items.replaceAll { item ->
            if (item.id != 2020L) item
            else item.copy(attachments = (1..9).map { AttachmentDto(100, "$it.jpg", "https://uploads.example/$it.jpg", "image/jpeg") })
        }
        val (main, feed) = openFeed()
        feed.binding.recyclerView.layoutAll()
        tapText(feed.requireView(), feed.binding.recyclerView.let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textViewTitle).text.toString() }
        }.first { "completed Lower body" in it })
        val detail = main.await<CoachWorkoutDetailFragment>()
        idleUntil { detail.binding.rvCoachWorkoutDetails.adapter != null }
        detail.binding.rvCoachWorkoutDetails.layoutAll()
        // The edit button is found in the Squat row, which is the parent of the text.
        tap((findText(detail.requireView(), "Squat").single().parent as View).findViewById(R.id.editResultButton))
        val sheet = main.awaitDialog<CoachEditBriviViaBottomSheetDialogFragment>()
        // The attach control is the end icon of the sheet's text input.
        val attach = { tap(sheet.binding.inputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon)) }
        // Each picked file holds 100 bytes in the temporary folder, which is cleared after each
        // test.
        val file = { name: String -> File(folder.root, name).apply { writeBytes(ByteArray(100)) } }

        // 9 saved and 2 picked: none is taken and the limit is shown.
        attach()
        main.pickFiles(file("a.jpg"), file("b.jpg"))
        assertEquals(0, sheet.attachmentPreviews.size)
        assertEquals("A result can have up to 10 photos and videos.", limitDialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        // 9 saved and 1 picked: taken; at 10 the chooser no longer opens.
        attach()
        // 9 saved plus 1 picked makes exactly 10, which is allowed.
        main.pickFiles(file("c.jpg"))
        assertEquals(1, sheet.attachmentPreviews.size)
        // At 10 a further attach shows the limit message instead of adding a
        // ChooserBottomSheetDialogFragment under any fragment.
        attach()
        assertEquals("A result can have up to 10 photos and videos.", limitDialogMessage())
        assertTrue(main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .none { it is co.mellalin.client.ui.chooser.ChooserBottomSheetDialogFragment })
    }
}
