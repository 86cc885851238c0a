package app.timer.ui

import android.os.Bundle
import android.view.View
import app.binding.FragmentStopwatchBinding
import app.coach.BaseToolbarFragment
import app.coach.DispatchingLambda
import app.dispatch3.TaskRunnable
import app.ui.habittracker.FunctionObserver
import app.ui.timer.StartedStopwatch
import app.ui.timer.StopwatchViewModel
import app.ui.timer.Success
import app.view.ViewRunnables
import app.viewmodel.DefaultViewModelProducer
import app.wearables3.FragmentSource
import app.wearables3.ViewModelLazyInit

class StopwatchFragment : BaseToolbarFragment<FragmentStopwatchBinding>(FragmentStopwatchBindingInflater::inflate) {
    var isRunning = false
    /**
     * NONE skips locking, so the first access must come from a single thread.
     */
    val viewModel: StopwatchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLazyInit(this, DefaultViewModelProducer.INSTANCE, FragmentSource(this, 19), null, 16).invoke() as StopwatchViewModel
    }

    companion object {
        const val defaultId = 0
    }

    fun animateTimeText(stopwatchState: StartedStopwatch) {
        val timeText = this.binding.timeText
        // The animation task is scheduled on the time text view itself.
        ViewRunnables.schedule(timeText, TaskRunnable(timeText, this, stopwatchState))
    }

    override fun onResume() {
        super.onResume()
        // On resume, animation restarts only while running and when the last published value is a
        // Success holding a StartedStopwatch. Any other state returns without animating.
        if (isRunning) {
            val stateVersionPair = viewModel.state.value
            val successState = stateVersionPair as? Success
            val stopwatchState = successState?.stopwatchState
            val startedStopwatch = stopwatchState as? StartedStopwatch ?: return
            animateTimeText(startedStopwatch)
            binding.timeText.invalidate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        // Ids 0, 1 and 2 map to start, stop and reset in StopwatchClickListener.
        binding.startButton.setOnClickListener(StopwatchClickListener(this, 0))
        binding.stopButton.setOnClickListener(StopwatchClickListener(this, 1))
        binding.resetButton.setOnClickListener(StopwatchClickListener(this, 2))
        // Tied to viewLifecycleOwner so the observer is dropped along with the view.
        viewModel.state.observe(
            viewLifecycleOwner,
            FunctionObserver(DispatchingLambda(this, 21), 23)
        )
    }
}
