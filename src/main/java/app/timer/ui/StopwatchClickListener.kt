/*
 * Handles the stopwatch's start (0), stop (1) and reset (any other id) buttons. Each one replaces
 * the state in the view model's stateFlow and saves whatever state results.
 */
package app.timer.ui

import android.view.View
import app.ui.timer.StartedStopwatch
import app.ui.timer.StoppedStopwatch

class StopwatchClickListener(
    private val fragment: StopwatchFragment,
    private val clickId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickId) {
            0 -> {
                val viewModel = fragment.viewModel
                val stopwatch = viewModel.stateFlow
                val state = stopwatch.value
                // Starting only applies from a stopped state, carrying its elapsed millis and the
                // current clock time into the started state.
                if (state is StoppedStopwatch) {
                    stopwatch.value = StartedStopwatch(state.duration.millis, stopwatch.clock().millis)
                }
                // Saved even when the state was already started and nothing changed.
                viewModel.saveStopwatchState(stopwatch.value)
            }
            1 -> {
                val viewModel = fragment.viewModel
                val stopwatch = viewModel.stateFlow
                val state = stopwatch.value
                if (state is StartedStopwatch) {
                    // Stopping freezes the elapsed time measured against the stopwatch's clock.
                    stopwatch.value = StoppedStopwatch(state.elapsedSince(stopwatch.clock()).millis)
                }
                viewModel.saveStopwatchState(stopwatch.value)
            }
            else -> {
                val viewModel = fragment.viewModel
                val stopwatch = viewModel.stateFlow
                val stopped = StoppedStopwatch(0L)
                stopwatch.value = stopped
                viewModel.saveStopwatchState(stopped)
            }
        }
    }
}
