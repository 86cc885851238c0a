package co.mellalin.client.ui.coach

import android.content.DialogInterface
import android.view.View
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.CoachAllClientsFragment
import co.mellalin.client.ui.coach.clients.CoachTodayClientsFragment
import co.mellalin.client.ui.coach.clients.DateRangeCalendarBottomSheetFragment
import co.mellalin.client.ui.coach.editworkout.openClientWorkouts
import co.mellalin.client.ui.messages.GroupMessagesFragment
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.UserDto
import co.mellalin.workouts.data.WorkoutDto
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Account
import stubs.backend.Backend
import testing.assertIconShows
import testing.assertLegible
import testing.await
import testing.closeApp
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.longPressText
import testing.settle
import testing.signIn
import testing.tap
import testing.tapDialogButton
import testing.tapMenu
import testing.tapText
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/** The coach's clients tab, signed in as the seeded coach, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class CoachClientsTest {
    private val backend = Backend()
    /** A workout's deletion is answered after 0.5 s, as over a network: the list has shown its message by then. */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = backend.dispatch(request).apply {
                if (request.method == "DELETE" && request.path!!.startsWith("/api/v2/workouts/")) setHeadersDelay(500, TimeUnit.MILLISECONDS)
            }
        }
        start()
    }

    /** LiveData's own poster comes back even when a test that held its posts fails before the page came. */
    @After
    fun tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null)
        closeApp(server)
    }

    /** Adds the coach's client [name] (user and client id [id]), with a workout due [due] if one is given. */
    private fun addClient(id: Long, name: String, due: LocalDate? = null) {
        backend.store.accounts += Account(UserDto(id = id, clientId = id, firstName = name, lastName = "Doe"), "pw")
        backend.store.clients += ClientDto(id = id, userId = id, trainerId = 10, organizationId = 30, state = "active")
        if (due != null) backend.store.workouts += WorkoutDto(id = id * 10, title = "$name's plan", due = due.toString(), clientId = id)
    }

    private fun RecyclerView.layoutAll() {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(left, top, right, top + measuredHeight)
    }

    @Test
    fun todaysClientsAreThoseWithAWorkoutDueTodayAndTheMessageIconOpensTheConversation() {
        addClient(900, "Bea", LocalDate.now().plusDays(1))
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        val screen = main.await<CoachTodayClientsFragment>()
        idleUntil { findText(screen.requireView(), "Ann Client").isNotEmpty() }
        // Each of the coach's four tabs shows its word; the bar shows its arrow on the organisation's colour, not the app's name.
        listOf("Clients", "Activity", "Messages", "Account").forEach { assertLegible(findText(main.binding.bottomNavigationView, it).single { label -> label.isShown }) }
        idleUntil { main.binding.mainToolbar.navigationIcon != null }
        assertIconShows(main.binding.mainToolbar.navigationIconTint!!, main.binding.mainToolbar)
        assertTrue(findText(main.binding.mainToolbar, "MellaLin").none { it.isShown })

        assertTrue(findText(screen.requireView(), "Bea Doe").isEmpty())
        val row = findText(screen.requireView(), "Ann Client").single().parent as View
        // Her initials stand centred in her avatar, apart from her name.
        val avatar = row.findViewById<View>(R.id.profileIcon)
        val initials = findText(row, "AC").single()
        assertTrue(avatar.width > 2 * initials.width && Math.abs(avatar.left + avatar.right - initials.left - initials.right) <= 1)
        assertTrue(findText(row, "Ann Client").single().left > (avatar.parent as View).right)
        tap(row.findViewById(R.id.iv_client_message))
        val thread = main.await<GroupMessagesFragment>()
        assertEquals(60, thread.args.conversationID)
    }

    @Test
    fun allClientsAreLoadedPageByPage() {
        (1..30).forEach { addClient(1000L + it, "Client$it") }
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        main.await<CoachTodayClientsFragment>()
        main.tapMenu("Navigate to Client's list")
        val screen = main.await<CoachAllClientsFragment>()
        idleUntil { screen.adapter.itemCount == 31 }

        assertEquals(31, screen.adapter.itemCount)
        assertTrue(findText(screen.requireView(), "Loading clients…").isEmpty())
        val pages = (1..server.requestCount).map { server.takeRequest().path.orEmpty() }
            .filter { it.startsWith("/api/trainers/10/clients?") && "per_page=25" in it }
        assertEquals(listOf("page=1", "page=2"), pages.map { Regex("page=\\d+").find(it)!!.value })
    }

    @Test
    fun theMessageItemOfAClientsWorkoutsOpensTheConversation() {
        val (main, screen) = openClientWorkouts(server)
        main.tapMenu("Navigate to Message")
        assertEquals(60, main.await<GroupMessagesFragment>().args.conversationID)
    }

    @Test
    fun aClientsWorkoutsInTheChosenDatesAndDeletingOne() {
        val (main, screen) = openClientWorkouts(server)
        screen.binding.rvCaltaDorWorkouts.layoutAll()
        assertTrue(findText(screen.requireView(), "Upper body").isNotEmpty())
        assertTrue(findText(screen.requireView(), "Run").isEmpty())

        // The calendar: a range from today to two days on brings in the run.
        tap(screen.binding.dateRangeButton)
        val calendar = main.awaitDialog<DateRangeCalendarBottomSheetFragment>()
        calendar.selectedRange = date.selection.DateSelection(LocalDate.now(), LocalDate.now().plusDays(2))
        // The range's page can be in before the "Loading Messages" the date change posts is shown: that post is held
        // until the page is in, and the rows still replace the message.
        val posted = mutableListOf<Runnable>()
        screen.adapter.addLoadStateListener { if (it.refresh is LoadState.NotLoading) posted.run { ArchTaskExecutor.getInstance().setDelegate(null); forEach(Runnable::run); clear() } }
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() { override fun postToMainThread(runnable: Runnable) { posted += runnable } })
        tap(calendar.binding.endText)
        idleUntil { findText(screen.requireView().also { screen.binding.rvCaltaDorWorkouts.layoutAll() }, "Run").isNotEmpty() }
        assertTrue(findText(screen.requireView(), "Run").isNotEmpty() && !screen.binding.toolbarBinding.root.isShown)

        // A long press on a workout offers to delete it; confirming deletes it on the server.
        longPressText(screen.requireView(), "Run")
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        idleUntil { backend.store.workouts.none { it.id == 201L } }
        assertFalse(backend.store.workouts.any { it.id == 201L })
        // The list shows again, without the run.
        idleUntil { screen.binding.rvCaltaDorWorkouts.isShown && findText(screen.requireView(), "Run").isEmpty() }
        settle()
        screen.binding.rvCaltaDorWorkouts.layoutAll()
        assertTrue(screen.binding.rvCaltaDorWorkouts.isShown && !screen.binding.toolbarBinding.root.isShown)
        assertEquals(listOf(false, true), listOf("Run", "Upper body").map { findText(screen.requireView(), it).isNotEmpty() })
    }

    @Test
    fun aDayTappedPastAWholeRangeStartsANewOneWithoutTheLimitDialog() {
        val (main, screen) = openClientWorkouts(server)
        tap(screen.binding.dateRangeButton)
        val calendar = main.awaitDialog<DateRangeCalendarBottomSheetFragment>()
        // The calendar shows the month of the range's start; its 28th is past 30 days after this whole range.
        val day = screen.viewModel.dateSelection.startDate!!.withDayOfMonth(28)
        calendar.selectedRange = date.selection.DateSelection(day.minusDays(40), day.minusDays(38))
        val before = ShadowDialog.getLatestDialog()
        tapText(calendar.requireView(), "28")
        assertEquals(date.selection.DateSelection(day, null), calendar.selectedRange)
        assertTrue(ShadowDialog.getLatestDialog() === before)
    }
}
