package app.workouts

import androidx.lifecycle.b1_2
import androidx.lifecycle.d1_2
import repository.WorkoutRepository
import sources.StateSource
import support.liveMap
import app.ui.timer.TimerLambda
import viewmodel.BaseViewModel

class WorkoutsViewModel(
    stateSource: StateSource,
    val repository: WorkoutRepository
) : BaseViewModel(stateSource) {

    /**
     * Starts in LoadingState, so observers see loading before the first result arrives.
     */
    val liveState = d1_2<ViewState>(LoadingState)
    val workoutsState: b1_2<ViewState> = liveState.liveMap(TimerLambda.transform)

    /**
     * Errors reported through the base view model replace the current state with an ErrorState.
     */
    override fun onError(error: Throwable) {
        liveState.k(ErrorState(error))
    }
}
