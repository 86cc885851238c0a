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
                val stopwatch = viewModel.stopwatch
                val state = stopwatch.state
                // Start acts only on a stopped stopwatch. It keeps the elapsed time and stamps the
                // current clock, and the state is published either way.
                if (state is StoppedStopwatch) {
                    stopwatch.state = StartedStopwatch(state.elapsed.millis, stopwatch.clock().millis)
                }
                viewModel.publishStopwatchState(stopwatch.state)
            }
            1 -> {
                val viewModel = fragment.viewModel
                val stopwatch = viewModel.stopwatch
                val state = stopwatch.state
                // Stop freezes the elapsed time at the current clock. A stopwatch that is already
                // stopped is left as is.
                if (state is StartedStopwatch) {
                    stopwatch.state = StoppedStopwatch(state.elapsedAt(stopwatch.clock()).millis)
                }
                viewModel.publishStopwatchState(stopwatch.state)
            }
            else -> {
                val viewModel = fragment.viewModel
                val stopwatch = viewModel.stopwatch
                // Any other id resets to zero elapsed from either state.
                val stopped = StoppedStopwatch(0L)
                stopwatch.state = stopped
                viewModel.publishStopwatchState(stopped)
            }
        }
    }
}
