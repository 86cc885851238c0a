/*
 * Checks that broadcasts for the countdown service's start, stop, reset and clear actions drive a
 * TimerViewModel, and that the countdown notification's title shows the time left. Koin serves the
 * test's own TimerViewModel as a single, so the service and the test act on one instance. All of
 * the view model's dispatchers are Dispatchers.Main, so ticks run only when the main looper is
 * idled. Started and Stopped hold two millisecond figures: time left first, then the full length.
 */
package co.mellalin.client.timernotification

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ui.timer.Started
import app.ui.timer.Stopped
import app.ui.timer.TimerViewModel
import kotlinx.coroutines.Dispatchers
import org.joda.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sources.StateSource

/** The countdown driven through the service's notification actions. */
@RunWith(RobolectricTestRunner::class)
class TimerForegroundServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var timer: TimerViewModel

    @Before
    fun setUp() {
        // Ticks run on the main looper, which Robolectric only moves on when told to.
        val main = object : StateSource() {
            override fun fallbackSource() = Dispatchers.Main
            override fun primarySource() = Dispatchers.Main
            override fun secondarySource() = Dispatchers.Main
        }
        timer = TimerViewModel(main)
        // The notification's deep link opens MainActivity, which is not in the build yet.
        shadowOf(context.packageManager)
            .addActivityIfNotPresent(ComponentName(context, "co.mellalin.client.ui.MainActivity"))
        // startKoin fails if a global context is already running, and one may remain from an
        // earlier test in the same process.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin { modules(module { single { timer } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Returns the countdown notification's title, or null while no such notification is posted.
     */
    private fun title(): String? = shadowOf(context.getSystemService(NotificationManager::class.java))
        .getNotification(TimerForegroundService.NOTIFICATION_COUNTDOWN_TIMER_ID)
        ?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    private fun send(action: String) {
        context.sendBroadcast(Intent(action))
        // Receivers run on the main looper, so idling it delivers the broadcast before the caller
        // checks the state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startStopResetAndClearThroughTheService() {
        // Created and given one start command before the timer starts, and destroyed at the end of
        // the test.
        val controller = Robolectric.buildService(TimerForegroundService::class.java).create()
            .startCommand(0, 1)
        // 1 h 2 min 3 s, as the countdown screen starts it.
        val length = Duration.standardHours(1).plus(Duration.standardMinutes(2))
            .plus(Duration.standardSeconds(3))
        timer.start(length)
        // 3_600_000 + 120_000 + 3_000 = 3_723_000 ms; right after start, the time left equals the
        // full length.
        assertEquals(Started(3_723_000, 3_723_000), timer.state.value)
        // The notification reads the time left as hours, minutes and seconds.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("01:02:03", title())

        send(TimerForegroundService.ACTION_STOP_COUNTDOWN_TIMER)
        // Stopping keeps both the time left and the length.
        assertEquals(Stopped(3_723_000, 3_723_000), timer.state.value)
        // The pending tick of the first start sees the stop and ends.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))

        send(TimerForegroundService.ACTION_START_COUNTDOWN_TIMER)
        assertTrue(timer.state.value is Started)
        // One second of looper time lets one tick take 1_000 ms off, so the next stop shows
        // 3_723_000 − 1_000 = 3_722_000.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1_000))
        send(TimerForegroundService.ACTION_STOP_COUNTDOWN_TIMER)
        assertEquals(Stopped(3_722_000, 3_723_000), timer.state.value)

        send(TimerForegroundService.ACTION_RESET_COUNTDOWN_TIMER)
        // Reset puts the time left back to the full length and stays stopped.
        assertEquals(Stopped(3_723_000, 3_723_000), timer.state.value)

        // After the reset, the title shows the full length again.
        assertEquals("01:02:03", title())

        send(TimerForegroundService.ACTION_CLEAR_COUNTDOWN_TIMER)
        // Clear sets both figures to zero.
        assertEquals(Stopped(0, 0), timer.state.value)
        controller.destroy()
    }
}
