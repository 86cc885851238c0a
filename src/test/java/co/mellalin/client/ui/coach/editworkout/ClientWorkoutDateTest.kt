package co.mellalin.client.ui.coach.editworkout

import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.awaitDialog
import testing.idleUntil
import testing.openWorkout
import testing.signIn
import testing.tap
import testing.tapText
import java.time.LocalDate

/** Job 23: the client moves a workout she may edit to another day, from the workout's screen. */
@RunWith(RobolectricTestRunner::class)
class ClientWorkoutDateTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun theClientMovesHerWorkoutToAnotherDay() {
        backend.store.workouts.replaceAll { if (it.id == 200L) it.copy(clientEditWorkout = true) else it }
        val main = signIn(server)
        val detail = main.openWorkout("Upper body")
        tap(detail.binding.expandedToolBarDate)
        val sheet = main.awaitDialog<EditWorkoutDateBottomSheetFragment>()
        val today = LocalDate.now()
        val day = if (today.plusDays(1).month == today.month) today.plusDays(1) else today.minusDays(1)
        tapText(sheet.binding.editWorkoutDateCalendar, day.dayOfMonth.toString())
        tap(sheet.binding.tvCalendarSave)
        idleUntil { backend.store.workouts.single { it.id == 200L }.due == day.toString() }

        assertEquals(day.toString(), backend.store.workouts.single { it.id == 200L }.due)
    }
}
