/*
 * Shows StopwatchFragment in a bare host activity whose view models come from a test Koin module,
 * runs the stopwatch briefly, then destroys the activity with its state saved and rebuilds it to
 * check that the stopped time returns. All dispatchers are Main, so coroutine work runs on
 * Robolectric's main looper, which each view lookup idles first.
 */
package app.timer.ui

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.coach.ToggleViewModel
import app.ui.timer.StopwatchViewModel
import app.ui.timer.TimerStateMapper
import app.ui.timer.TimerViewModel
import co.mellalin.client.R
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import sources.StateSource

/** The stopwatch screen as the timers pager shows it, in a host that can be torn down and rebuilt. */
@RunWith(RobolectricTestRunner::class)
class StopwatchFragmentTest {
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Gives the content view a NavController, so navigation lookups from the fragment's
            // views find one.
            Navigation.setViewNavController(findViewById(android.R.id.content), NavController(this))
            // On rebuild the fragment manager restores the fragment itself, so adding it again
            // would make two; commitNow has it in place when onCreate returns.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().add(android.R.id.content, StopwatchFragment(), "stopwatch").commitNow()
            }
        }
    }

    @Before
    fun setUp() {
        val main = object : StateSource() {
            override fun fallbackSource() = Dispatchers.Main
            override fun primarySource() = Dispatchers.Main
            override fun secondarySource() = Dispatchers.Main
        }
        // The running time is redrawn once a frame; frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Stops any Koin context left running, since startKoin fails while one exists.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            modules(module {
                // One TimerViewModel serves the whole Koin context, across both activities of the
                // test.
                single { TimerViewModel(main) }
                viewModel { ToggleViewModel() }
                // Its get() arguments are resolved from this module by type.
                viewModel { StopwatchViewModel(get(), get(), main, object : TimerStateMapper {}) }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun FragmentActivity.view(id: Int): TextView {
        // Idling runs queued main-thread work first, so the view shows the result of the latest
        // clicks.
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag("stopwatch")!!.requireView().findViewById(id)
    }

    @Test
    fun stoppedTimeIsShownAgainAfterTheScreenIsRebuilt() {
        val first = Robolectric.buildActivity(Host::class.java).setup()
        first.get().view(R.id.startButton).performClick()
        // Real time passes between start and stop, so the stopped time is above zero.
        Thread.sleep(30)
        first.get().view(R.id.stopButton).performClick()
        val shown = first.get().view(R.id.timeText).text.toString()
        assertNotEquals("00:00:00.00", shown)

        // Torn down with its state saved, as when the system drops the app, then rebuilt from it.
        val saved = Bundle()
        // saveInstanceState fills saved before teardown; setup(saved) hands it to the new
        // activity's onCreate.
        first.saveInstanceState(saved).pause().stop().destroy()
        val second = Robolectric.buildActivity(Host::class.java).setup(saved)

        assertEquals(shown, second.get().view(R.id.timeText).text.toString())
    }
}
