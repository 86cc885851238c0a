/*
 * Signs in against a local MockWebServer answered by Backend, opens the "Upper body" workout and
 * taps its timers menu item, then works the child fragments of WorkoutTimersFragment. One test
 * starts and stops the stopwatch while choreographer frames are paused, and checks that the time
 * text has moved off zero. The other checks that the tab row's icons, texts and colours meet a 3:1
 * contrast, then switches to the countdown tab and types a time. It then follows the service
 * intent Robolectric recorded into a built TimerForegroundService and checks its view model's
 * state. closeApp in tearDown closes the screens and shuts the server down.
 */
package co.mellalin.client.ui.workouts.timer

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import app.timer.ui.CountdownFragment
import app.timer.ui.StopwatchFragment
import app.ui.timer.Started
import co.mellalin.client.R
import co.mellalin.client.timernotification.TimerForegroundService
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import stubs.backend.Backend
import app.theme.ThemeColors
import testing.assertIconShows
import testing.assertLegible
import testing.closeApp
import testing.await
import testing.idleUntil
import testing.openWorkout
import testing.signIn
import testing.tap

/** The timers, opened from the workout screen's toolbar: the stopwatch, and a typed countdown that reaches the timer service. */
@RunWith(RobolectricTestRunner::class)
class WorkoutTimersFragmentTest {
    /**
     * Each test instance starts its own server, so no requests or state carry over between tests.
     */
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun tearDown() = closeApp(server)

    /**
     * await throws unless the selected tab's screen becomes a WorkoutTimersFragment with a view
     * within idleUntil's 15 s.
     */
    private fun openTimers(): WorkoutTimersFragment {
        val main = signIn(server)
        main.openWorkout("Upper body")
        tap(main.findViewById<View>(R.id.menu_timers))
        return main.await()
    }

    @Test
    fun theStopwatchRunsUntilStopped() {
        val timers = openTimers()
        // The child fragment can exist before it resumes; single() below fails on zero or on more
        // than one stopwatch.
        idleUntil { timers.childFragmentManager.fragments.any { it is StopwatchFragment && it.isResumed } }
        val stopwatch = timers.childFragmentManager.fragments.filterIsInstance<StopwatchFragment>().single().requireView()
        // The running time is redrawn once a frame; frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))

        tap(stopwatch.findViewById(R.id.startButton))
        // Real time passes between the two taps; each tap also moves the looper clock by its hold
        // plus 20 ms, which lets the paused frames run.
        Thread.sleep(50)
        tap(stopwatch.findViewById(R.id.stopButton))

        // Any elapsed reading passes; the check only rules out the zero text.
        assertNotEquals("00:00:00.00", stopwatch.findViewById<TextView>(R.id.timeText).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun typedCountdownTimeReachesTheTimerService() {
        val timers = openTimers()
        // NATIVE graphics mode on this test makes icon.draw render real pixels, so the sampled
        // centre pixel holds the icon's drawn colour.
        val tabs = timers.binding.tabLayout
        // As the screen opens, both tabs' icons show on the row: each icon's drawn centre.
        (0..1).map { tabs.getTabAt(it)!!.customView!!.findViewById<View>(android.R.id.icon) }.forEach { icon ->
            assertIconShows(Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) }.getPixel(icon.width / 2, icon.height / 2), tabs)
        }
        // Tab 1 is the countdown; the legibility checks below run on the row after it is selected.
        tap(tabs.getTabAt(1)!!.view)
        // Every part of the tab row reads on its ground: the selected tab's white, the other's gray, the indicator.
        (0..1).forEach { assertLegible(tabs.getTabAt(it)!!.customView!!.findViewById(android.R.id.text1)) }
        listOf(R.color.primary_white, R.color.gray_disabled_text).forEach { assertIconShows(timers.requireContext().getColor(it), tabs) }
        assertIconShows(Color.parseColor(ThemeColors.getOrganizationTextColor()), tabs)
        idleUntil { timers.childFragmentManager.fragments.any { it is CountdownFragment && it.isResumed } }
        // Waits first for the countdown to resume, as for the stopwatch.
        val countdown = timers.childFragmentManager.fragments.filterIsInstance<CountdownFragment>().single()

        // Typed digits are read as HH:MM:SS: 1 h 30 min 5 s.
        countdown.requireView().findViewById<EditText>(R.id.timeEditText).setText("13005")
        tap(countdown.binding.startButton)

        // Robolectric keeps each started service intent instead of running it; a null here fails
        // on component!! below.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedService
        assertEquals(TimerForegroundService::class.java.name, intent.component!!.className)
        // The -1 default makes a missing extra fail instead of matching.
        assertEquals(200L, intent.getLongExtra(TimerForegroundService.EXTRA_STARTED_FROM_WORKOUT_ID, -1))
        val service = Robolectric.buildService(TimerForegroundService::class.java, intent).create().startCommand(0, 1).get()
        // 1 h 30 min 5 s is 3600 + 1800 + 5 = 5405 s, that is 5,405,000 ms, and both arguments of
        // Started hold it.
        assertEquals(Started(5_405_000, 5_405_000), service.timerViewModel.state.value)
    }
}
