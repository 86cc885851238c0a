/*
 * Drives the countdown screen. The four buttons get CountdownClickListener with ids 0 to 3, and
 * the time field gets a CountdownTimeWatcher. Each Success state from the activity-scoped
 * StopwatchViewModel is drawn by renderTimerState. A Completed state starts CountdownBlinkLoop in
 * the view's lifecycle scope, while any other state stops it and restores full opacity. The field
 * is rewritten from the state with the watcher detached, so that only user typing reaches the
 * watcher.
 */
package app.timer.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentCountdownBinding
import app.coach.BaseToolbarFragment
import app.ui.habittracker.FunctionObserver
import app.ui.timer.Completed
import app.ui.timer.Started
import app.ui.timer.StopwatchViewModel
import app.ui.timer.Success
import app.ui.timer.TimerUiState
import app.util.hideKeyboard
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.timer.EndFocusEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import views.formatDuration
import views.setVisible

class CountdownFragment : BaseToolbarFragment<FragmentCountdownBinding>(
    FragmentCountdownBindingInflater::inflate
) {
    /**
     * Set in onViewCreated and read by CountdownBlinkLoop, so it must be assigned before any state
     * is rendered.
     */
    lateinit var timeEditText: EndFocusEditText
    /**
     * Holds at most one blink loop; it is cancelled before being replaced or cleared.
     */
    var blinkJob: Job? = null
    var timeTextWatcher: CountdownTimeWatcher? = null
    /**
     * Held in the host activity's store, shared with the stopwatch page.
     */
    val viewModel: StopwatchViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val timeEditTextView: View = view.findViewById(R.id.timeEditText)
        this.timeEditText = timeEditTextView as EndFocusEditText
        val binding: FragmentCountdownBinding = this.binding
        binding.startButton.setOnClickListener(CountdownClickListener(this, 0))
        binding.stopButton.setOnClickListener(CountdownClickListener(this, 1))
        binding.resetButton.setOnClickListener(CountdownClickListener(this, 2))
        binding.clearButton.setOnClickListener(CountdownClickListener(this, 3))
        binding.countdownLayout.setOnClickListener {
            binding.timeEditText.clearFocus()
            binding.timeEditText.hideKeyboard()
        }
        val textWatcher = CountdownTimeWatcher(this)
        this.timeEditText.addTextChangedListener(textWatcher)
        this.timeTextWatcher = textWatcher
        // Bound to the view's lifecycle owner, so rendering stops when the view is destroyed.
        this.viewModel.state.observe(this.viewLifecycleOwner, FunctionObserver { renderTimerState(it) })
    }

    fun renderTimerState(viewState: TimerUiState?) {
        if (viewState !is Success) {
            return
        }
        val timerState = viewState.countdownTimerState
        val binding = this.binding
        val running = timerState is Started
        binding.startButton.setVisible(!running)
        // Start stays disabled once the countdown is completed or while the duration is 0 ms.
        binding.startButton.isEnabled = timerState !is Completed && timerState.duration.millis != 0L
        binding.stopButton.setVisible(running)
        // Reset shows whenever the duration differs from baseMillis, for example base 60000 with
        // duration 45000; INVISIBLE keeps its layout space.
        binding.resetButton.visibility =
            if (timerState.baseMillis != timerState.duration.millis) View.VISIBLE else View.INVISIBLE
        // Clear hides only when both baseMillis and duration are 0.
        binding.clearButton.visibility =
            if (timerState.baseMillis != 0L || timerState.duration.millis != 0L) View.VISIBLE else View.INVISIBLE
        if (timerState is Completed) {
            // Cancelling first keeps repeated Completed emissions from stacking blink loops.
            blinkJob?.cancel(null)
            blinkJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main, block = CountdownBlinkLoop(this))
        } else {
            timeEditText.alpha = 1.0f
            blinkJob?.cancel(null)
            blinkJob = null
        }
        // Refresh the field without letting the input formatter react to it.
        timeEditText.removeTextChangedListener(timeTextWatcher)
        timeEditText.isEnabled = !running
        timeEditText.setText(formatDuration(timerState.duration, false))
        timeEditText.addTextChangedListener(timeTextWatcher)
    }

    companion object {
        const val defaultId: Int = 0
    }
}
