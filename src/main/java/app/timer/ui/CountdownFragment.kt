package app.timer.ui

import android.os.Bundle
import android.view.View
import app.binding.FragmentCountdownBinding
import app.coach.BaseToolbarFragment
import app.coach.DispatchingLambda
import app.coach4.CoachTextWatcher
import app.ui.habittracker.FunctionObserver
import app.ui.timer.StopwatchViewModel
import app.viewmodel.DefaultViewModelProducer
import app.wearables3.FragmentSource
import app.wearables3.ViewModelLazyInit
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.timer.EndFocusEditText
import kotlinx.coroutines.Job
import unnamed.ClickDispatcher

class CountdownFragment : BaseToolbarFragment<FragmentCountdownBinding>(
    FragmentCountdownBindingInflater::inflate
) {
    lateinit var timeEditText: EndFocusEditText
    var blinkJob: Job? = null
    var timeTextWatcher: CoachTextWatcher? = null
    /**
     * NONE skips locking, so the first access must come from a single thread. Later reads return
     * the cached instance.
     */
    val viewModel: StopwatchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLazyInit(this, DefaultViewModelProducer.INSTANCE, FragmentSource(this, 18), null, 15).invoke() as StopwatchViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept as a field so CountdownBlinkLoop can change its alpha.
        val timeEditTextView: View = view.findViewById(R.id.timeEditText)
        this.timeEditText = timeEditTextView as EndFocusEditText
        val binding: FragmentCountdownBinding = this.binding
        // Ids 0 to 3 select start, stop, reset and clear in CountdownClickListener.
        binding.startButton.setOnClickListener(CountdownClickListener(this, 0))
        binding.stopButton.setOnClickListener(CountdownClickListener(this, 1))
        binding.resetButton.setOnClickListener(CountdownClickListener(this, 2))
        binding.clearButton.setOnClickListener(CountdownClickListener(this, 3))
        binding.countdownLayout.setOnClickListener(ClickDispatcher(binding, 27))
        val textWatcher: CoachTextWatcher = CoachTextWatcher(this, 8)
        this.timeEditText.addTextChangedListener(textWatcher)
        this.timeTextWatcher = textWatcher
        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed.
        this.viewModel.state.observe(this.viewLifecycleOwner, FunctionObserver(DispatchingLambda(this, 19), 22))
    }

    companion object {
        const val defaultId: Int = 0
    }
}
