package co.mellalin.client.ui.workouts.timer

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import app.timer.ui.CountdownFragment
import app.ui.timer.Started
import co.mellalin.client.R
import co.mellalin.client.timernotification.TimerForegroundService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import workouttimers.WorkoutTimersFragmentArgs

/** The timers screen as the timer notification opens it, with the app's own Koin. */
@RunWith(RobolectricTestRunner::class)
class WorkoutTimersFragmentTest {
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            Navigation.setViewNavController(findViewById(android.R.id.content), NavController(this))
            val fragment = WorkoutTimersFragment().apply { arguments = WorkoutTimersFragmentArgs(workoutId = 7L).toBundle() }
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "timers").commitNow()
        }
    }

    @Test
    fun typedCountdownTimeReachesTheTimerService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val timers = activity.supportFragmentManager.findFragmentByTag("timers") as WorkoutTimersFragment
        timers.binding.tabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val countdown = timers.childFragmentManager.fragments.filterIsInstance<CountdownFragment>().single()

        // Typed digits are read as HH:MM:SS: 1 h 30 min 5 s.
        countdown.requireView().findViewById<EditText>(R.id.timeEditText).setText("13005")
        countdown.binding.startButton.performClick()

        val intent = shadowOf(app).nextStartedService
        assertEquals(TimerForegroundService::class.java.name, intent.component!!.className)
        assertEquals(7L, intent.getLongExtra(TimerForegroundService.EXTRA_STARTED_FROM_WORKOUT_ID, -1))
        val service = Robolectric.buildService(TimerForegroundService::class.java, intent).create().startCommand(0, 1).get()
        assertEquals(Started(5_405_000, 5_405_000), service.timerViewModel.state.value)
    }
}
