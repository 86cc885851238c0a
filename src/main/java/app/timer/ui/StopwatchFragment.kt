/*
 * Shows the stopwatch screen. Each button gets a StopwatchClickListener, and each Success state
 * from the activity-scoped StopwatchViewModel sets isRunning and the button visibility. A stopped
 * state writes its duration into the time text directly. A started state goes to animateTimeText,
 * which launches StopwatchTextUpdate on the next animation frame if the stopwatch is still
 * running. onResume repeats that call while isRunning is set.
 */
package app.timer.ui

import android.os.Bundle
import android.view.View
import app.binding.FragmentStopwatchBinding
import androidx.lifecycle.lifecycleScope
import app.coach.BaseToolbarFragment
import app.ui.habittracker.FunctionObserver
import app.ui.timer.StartedStopwatch
import app.ui.timer.StoppedStopwatch
import app.ui.timer.StopwatchViewModel
import app.ui.timer.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.Duration
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import views.formatDuration
import views.setVisible

class StopwatchFragment : BaseToolbarFragment<FragmentStopwatchBinding>(FragmentStopwatchBindingInflater::inflate) {
    /**
     * Set by the state observer and read by animateTimeText and onResume to decide whether to
     * launch an update.
     */
    var isRunning = false
    /**
     * Held in the host activity's store, so the stopwatch outlives this screen.
     */
    val viewModel: StopwatchViewModel by activityViewModel()

    companion object {
        const val defaultId = 0
    }

    fun animateTimeText(stopwatchState: StartedStopwatch) {
        val timeText = this.binding.timeText
        // The animation task is scheduled on the time text view itself; nothing is launched while
        // the fragment is not running.
        timeText.postOnAnimation {
            // isRunning is read when the frame arrives, not when posting, so a stop in between
            // skips the launch.
            if (isRunning) {
                // Launched in the fragment's lifecycleScope on the main dispatcher, not in the
                // view's lifecycle scope.
                lifecycleScope.launch(Dispatchers.Main, block = StopwatchTextUpdate(timeText, stopwatchState, this))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isRunning) {
            val stateVersionPair = viewModel.state.value
            val successState = stateVersionPair as? Success
            val stopwatchState = successState?.stopwatchState
            // Returns when the state is not a Success holding a StartedStopwatch.
            val startedStopwatch = stopwatchState as? StartedStopwatch ?: return
            animateTimeText(startedStopwatch)
            binding.timeText.invalidate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        binding.startButton.setOnClickListener(StopwatchClickListener(this, 0))
        binding.stopButton.setOnClickListener(StopwatchClickListener(this, 1))
        binding.resetButton.setOnClickListener(StopwatchClickListener(this, 2))
        viewModel.state.observe(
            viewLifecycleOwner,
            FunctionObserver { viewState ->
                if (viewState !is Success) {
                    return@FunctionObserver
                }
                when (val timerState = viewState.stopwatchState) {
                    is StoppedStopwatch -> {
                        isRunning = false
                        binding.startButton.setVisible(true)
                        binding.stopButton.setVisible(false)
                        // Reset is shown and enabled only for a non-zero elapsed time; after a
                        // reset, StoppedStopwatch(0L) hides it.
                        binding.resetButton.visibility = if (timerState.duration != Duration.ZERO) View.VISIBLE else View.INVISIBLE
                        binding.resetButton.isEnabled = timerState.duration != Duration.ZERO
                        binding.timeText.text = formatDuration(timerState.duration, true)
                    }
                    is StartedStopwatch -> {
                        // isRunning must be true before animateTimeText is called below, or the
                        // posted task would launch nothing.
                        isRunning = true
                        binding.startButton.setVisible(false)
                        binding.stopButton.setVisible(true)
                        binding.resetButton.visibility = View.INVISIBLE
                        binding.resetButton.isEnabled = false
                        // This branch doesn't write timeText. The running state is handed to
                        // animateTimeText instead.
                        animateTimeText(timerState)
                    }
                }
            }
        )
    }
}
