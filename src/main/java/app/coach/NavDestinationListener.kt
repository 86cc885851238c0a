package app.coach

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ui.timer.StartedStopwatch
import app.ui.timer.StoppedStopwatch
import app.ui.timer.StopwatchViewModel
import app.ui.timer.Success
import app.ui.timer.TimerUiState
import app.util.ViewUtils
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.timer.WorkoutTimersFragment
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * For kind 0 the toolbar is refreshed on every destination change. Any other kind requires host to
 * be a WorkoutTimersFragment, or the cast throws.
 */
class NavDestinationListener(
    private val host: BaseToolbarFragment,
    private val kind: Int
) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        when (kind) {
            0 -> {
                // Any exception from updateToolbar is caught and dropped, so the destination
                // change continues.
                try {
                    host.updateToolbar()
                } catch (e: Exception) {
                    e.stackTrace
                }
            }

            else -> {
                val viewModelStores = host as WorkoutTimersFragment
                // Leaving the timers screen: stop the stopwatch and copy its time to the clipboard
                if (destination.id != R.id.workoutTimersFragment) {
                    val b = viewModelStores.stopwatchViewModel
                    // Only a Success state carries a stopwatch state. A null or other state leaves
                    // formattedTime null, and nothing is reset or copied.
                    val timerUIState = (b.value as StopwatchViewModel).state.d() as TimerUiState?
                    val timerUIState2 = if (timerUIState is Success) {
                        timerUIState.stopwatchState
                    } else {
                        null
                    }
                    var formattedTime: String? = null
                    if (timerUIState2 != null) {
                        if (timerUIState2 is StartedStopwatch) {
                            // A running stopwatch copies the time elapsed up to now.
                            formattedTime = ViewUtils.formatDuration(
                                timerUIState2.elapsedSince(DateTime()),
                                true
                            )
                        } else if (timerUIState2 is StoppedStopwatch) {
                            // A stopped stopwatch with zero duration is neither copied nor reset.
                            if (timerUIState2.getDuration() != Duration.ZERO) {
                                formattedTime = ViewUtils.formatDuration(
                                    timerUIState2.getDuration(), true
                                )
                            }
                        }
                    }


                    // The stopwatch is reset to StoppedStopwatch(0) both in the state flow and in
                    // saved state. For example, a stopwatch stopped at 90 s has that time
                    // formatted and copied, then reads zero.
                    if (formattedTime != null) {
                        val t = b.value as StopwatchViewModel
                        val eventChannel = t.stateFlow
                        val obj = StoppedStopwatch(0L)
                        eventChannel.savedState = obj
                        t.saveStopwatchState(obj)
                        val context = viewModelStores.context
                        // A null context still resets the stopwatch, but nothing is copied and no
                        // snackbar is posted.
                        if (context != null) {
                            // The copied time is also shown in a non-sticky snackbar.
                            copyToClipboard(context, formattedTime)
                            (viewModelStores.actionViewModel.value as ActionViewModel).post(
                                context.getString(
                                    R.string.time_copied_to_clipboard,
                                    formattedTime
                                ), false
                            )
                        }
                    }
                }
            }


        }
    }
}
