/*
 * Holds the workouts screen state, which starts as loading and is replaced by the success or error
 * states posted to liveState.
 */
package app.workouts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import workout2.WorkoutRepository
import sources.StateSource
import viewmodel.BaseViewModel

class WorkoutsViewModel(
    stateSource: StateSource,
    val repository: WorkoutRepository
) : BaseViewModel(stateSource) {

    val liveState = MutableLiveData<ViewState>(LoadingState.INSTANCE)
    /**
     * Each liveState value is re-emitted through a fresh LiveData holding only that value.
     */
    val workoutsState: LiveData<ViewState> = liveState.switchMap { state -> MutableLiveData<ViewState>().apply { value = state } }

    override fun onError(error: Throwable) {
        // postValue allows this to be called from background threads.
        liveState.postValue(ErrorState(error))
    }
}
