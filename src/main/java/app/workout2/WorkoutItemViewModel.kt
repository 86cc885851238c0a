package app.workout2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.support.mapLiveData
import app.ui.timer.TimerLambda
import co.mellalin.workouts.data.WorkoutUiModel
import sources.StateSource
import viewmodel.BaseViewModel
import workout2.WorkoutRepository

class WorkoutItemViewModel(
    stateHelper: StateSource,
    val workoutRepository: WorkoutRepository
) : BaseViewModel(stateHelper) {

    /**
     * Stays null until a caller assigns it.
     */
    var workout: WorkoutUiModel? = null

    /**
     * Starts at VoidState so observers get a value before any real event.
     */
    val mutableEvents: MutableLiveData<WorkoutDetailEvent> = MutableLiveData(VoidState)
    val events: LiveData<WorkoutDetailEvent> = mutableEvents.mapLiveData(TimerLambda.timerLambdaB)

    /**
     * Errors post nothing here, so events keep its last value.
     */
    override fun onError(error: Throwable) {
    }
}
