package app.ui.timer

import androidx.lifecycle.b1_2
import androidx.lifecycle.d1_2
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.w1_2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sources.StateSource
import stopwatch.StopwatchStateHolder
import viewmodel.BaseViewModel

class StopwatchViewModel(
    val savedStateHandle: w1_2,
    val timerRepository: TimerViewModel,
    stateSource: StateSource,
    val stateMapper: TimerStateMapper,
) : BaseViewModel(stateSource) {

    lateinit var lastKey: String

    var lastStartMillis: Long? = null

    var isPaused: Boolean = false

    /**
     * Holds the stopwatch state.
     */
    val stateFlow: StopwatchStateHolder

    /**
     * Mutable view state holding the latest stopwatch and countdown states.
     */
    val mutableState: d1_2<TimerUiState>

    /**
     * View state exposed to observers.
     */
    val state: b1_2<TimerUiState>

    init {
        val clock = ga.u_2.Z
        // A saved value that throws ClassCastException on read counts as absent, so a fresh
        // stopwatch is built.
        val savedValue = try {
            savedStateHandle.a[STOPWATCH_SAVED_STATE_KEY]
        } catch (e: ClassCastException) {
            savedStateHandle.b(STOPWATCH_SAVED_STATE_KEY)
            null
        }
        val lastState = savedValue as TimerSnapshot?
        stateFlow =
            if (lastState != null) StopwatchStateHolder(clock, lastState) else StopwatchStateHolder(clock)
        // The countdown starts as Stopped at zero until timerRepository emits its first state.
        mutableState = d1_2(
            Success(
                stopwatchState = stateFlow.value as TimerSnapshot,
                countdownTimerState = Stopped(durationMillis = 0, originalDurationMillis = 0)
            )
        )
        state = fk.k1_2.O0(mutableState, TimerLambda.INSTANCE_0)

        // Each countdown emission is paired with the current stopwatch value. This also replaces
        // any Failed set by onError.
        timerRepository.state
            .onEach { mutableState.k(Success(stateFlow.value as TimerSnapshot, it)) }
            .launchIn(viewModelScope)
    }

    /**
     * Replaces the whole view state. The next countdown emission or save restores Success.
     */
    override fun onError(error: Throwable) {
        val failure = Failed(error)
        mutableState.k(failure)
    }

    /**
     * The view state is updated first, then the snapshot is stored under the same key init reads
     * on restore.
     */
    fun saveStopwatchState(stopwatch: TimerSnapshot) {
        mutableState.k(
            Success(stopwatchState = stopwatch, countdownTimerState = timerRepository.state.value)
        )
        savedStateHandle.c(stopwatch, STOPWATCH_SAVED_STATE_KEY)
    }

    private companion object {
        const val STOPWATCH_SAVED_STATE_KEY = "co.mellalin.timer.stopwatchSavedStateKey"
    }
}
