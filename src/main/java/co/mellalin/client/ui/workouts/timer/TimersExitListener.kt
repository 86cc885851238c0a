package co.mellalin.client.ui.workouts.timer

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ui.timer.StartedStopwatch
import app.ui.timer.StoppedStopwatch
import app.ui.timer.Success
import co.mellalin.client.R
import extensions.copyToClipboard
import org.joda.time.DateTime
import org.joda.time.Duration
import views.formatDuration

/** NavDestinationListener's former kind 1: leaving the timers screen stops the stopwatch. */
class TimersExitListener(private val host: WorkoutTimersFragment) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Leaving the timers screen: stop the stopwatch and copy its time to the clipboard
        if (destination.id != R.id.workoutTimersFragment) {
            val viewModel = host.timersViewModel
            // Only a Success state carries a stopwatch state. A null or other state leaves
            // formattedTime null, and nothing is reset or copied.
            val stopwatchState = (viewModel.state.value as? Success)?.stopwatchState
            var formattedTime: String? = null
            if (stopwatchState is StartedStopwatch) {
                // A running stopwatch copies the time elapsed up to now.
                formattedTime = formatDuration(stopwatchState.elapsedSince(DateTime()), true)
            } else if (stopwatchState is StoppedStopwatch) {
                // A stopped stopwatch with zero duration is neither copied nor reset.
                if (stopwatchState.duration != Duration.ZERO) {
                    formattedTime = formatDuration(stopwatchState.duration, true)
                }
            }
            // The stopwatch is reset to StoppedStopwatch(0) both in the state holder and in saved
            // state. For example, a stopwatch stopped at 90 s has that time formatted and copied,
            // then reads zero.
            if (formattedTime != null) {
                val stopped = StoppedStopwatch(0L)
                viewModel.stateFlow.value = stopped
                viewModel.saveStopwatchState(stopped)
                val context = host.context
                // A null context still resets the stopwatch, but nothing is copied or shown.
                if (context != null) {
                    copyToClipboard(context, formattedTime)
                    Toast.makeText(context, context.getString(R.string.time_copied_to_clipboard, formattedTime), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
