/*
 * After a 200 ms delay, only a Started countdown is changed: 200 ms is taken off and the result is
 * written back to the view model. States that are not Started are left as they are, and no new
 * tick is launched for them.
 */
package app.ui.timer

import kotlinx.coroutines.delay
import org.joda.time.Duration

/** Advances a started countdown by one 200 ms tick. */
class StopwatchTickJob(val viewModel: TimerViewModel) {

    suspend fun run() {
        delay(200L)
        val currentState = viewModel.state.value
        if (currentState is Started) {
            val duration = currentState.duration.withDurationAdded(Duration.millis(200).millis, -1)
            // Only a negative result completes the countdown; with 200 ms left the tick gives 0
            // and it stays Started, and the next tick gives -200, which becomes Completed.
            val newState =
                if (duration.millis < Duration.ZERO.millis) Completed(currentState.originalDurationMillis)
                else Started(duration.millis, currentState.originalDurationMillis)
            viewModel.stateFlow.value = newState
            if (newState is Started) {
                // Completed never calls launchTicker, so the ticks stop with it.
                viewModel.launchTicker()
            }
        }
    }
}
