/*
 * Builds the timers screen's view state by pairing the stopwatch snapshot with the countdown
 * state. Init first restores any saved snapshot from SavedStateHandle into a StopwatchStateHolder
 * driven by a wall-clock lambda. It then seeds a Success with a zeroed Stopped countdown and
 * re-posts a Success for every countdown state that timerRepository emits. saveStopwatchState both
 * posts and persists a new snapshot, and onError replaces the view state with Failed.
 */
package app.ui.timer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime
import sources.StateSource
import stopwatch.StopwatchStateHolder
import viewmodel.BaseViewModel

class StopwatchViewModel(
    val savedStateHandle: SavedStateHandle,
    val timerRepository: TimerViewModel,
    stateSource: StateSource,
    val stateMapper: TimerStateMapper,
) : BaseViewModel(stateSource) {

    lateinit var lastKey: String

    var lastStartMillis: Long? = null

    var isPaused: Boolean = false

    /** The workout the timers screen was opened from; the countdown hands it to the timer service. */
    var workoutId: Long? = null

    /** The countdown's typed time, "HH:MM:SS", and whether it was typed since the last start. */
    var timeText: String? = null

    var isEditing: Boolean = false

    /**
     * Holds the stopwatch state.
     */
    val stateFlow: StopwatchStateHolder

    /**
     * Mutable view state holding the latest stopwatch and countdown states.
     */
    val mutableState: MutableLiveData<TimerUiState>

    /**
     * View state exposed to observers.
     */
    val state: LiveData<TimerUiState>

    init {
        val clock = { DateTime() }
        // If reading the key throws ClassCastException, the entry is removed and the holder starts
        // with no saved snapshot.
        val savedValue = try {
            savedStateHandle.get<Any>(STOPWATCH_SAVED_STATE_KEY)
        } catch (e: ClassCastException) {
            savedStateHandle.remove<Any>(STOPWATCH_SAVED_STATE_KEY)
            null
        }
        // Null means nothing was saved, which selects the holder's clock-only constructor.
        val lastState = savedValue as TimerSnapshot?
        stateFlow =
            if (lastState != null) StopwatchStateHolder(clock, lastState) else StopwatchStateHolder(clock)
        // The countdown starts as Stopped with zero millis and stays so until timerRepository
        // emits.
        mutableState = MutableLiveData(
            Success(
                stopwatchState = stateFlow.value as TimerSnapshot,
                countdownTimerState = Stopped(durationMillis = 0, originalDurationMillis = 0)
            )
        )
        // switchMap wraps each posted value in a fresh LiveData, so observers of state see each
        // value that mutableState delivers.
        state = mutableState.switchMap { state -> MutableLiveData<TimerUiState>().apply { value = state } }

        // Each countdown emission is paired with whatever stopwatch value the holder has at that
        // moment. With postValue, several posts made before the main thread runs deliver only the
        // last one. The collection ends when viewModelScope is cleared.
        timerRepository.state
            .onEach { mutableState.postValue(Success(stateFlow.value as TimerSnapshot, it)) }
            .launchIn(viewModelScope)
    }

    /**
     * Failed replaces the whole Success, so the stopwatch and countdown are not shown until the
     * next Success is posted.
     */
    override fun onError(error: Throwable) {
        val failure = Failed(error)
        mutableState.postValue(failure)
    }

    /**
     * Posts the new snapshot with the current countdown state, then stores it under the same key
     * init reads, so it outlives process recreation.
     */
    fun saveStopwatchState(stopwatch: TimerSnapshot) {
        mutableState.postValue(
            Success(stopwatchState = stopwatch, countdownTimerState = timerRepository.state.value)
        )
        savedStateHandle[STOPWATCH_SAVED_STATE_KEY] = stopwatch
    }

    private companion object {
        const val STOPWATCH_SAVED_STATE_KEY = "co.mellalin.timer.stopwatchSavedStateKey"
    }
}
