/*
 * Holds the workout repository and an optional workout model for one workout item, and exposes
 * WorkoutDetailEvent values to observers; updateItemStatus posts its result into mutableEvents.
 */
package app.workout2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import co.mellalin.workouts.data.WorkoutUiModel
import sources.StateSource
import viewmodel.BaseViewModel
import workout2.WorkoutRepository

class WorkoutItemViewModel(
    stateHelper: StateSource,
    val workoutRepository: WorkoutRepository
) : BaseViewModel(stateHelper) {

    var workout: WorkoutUiModel? = null

    /**
     * Starts as VoidState.INSTANCE, so an observer that attaches first receives that value.
     */
    val mutableEvents: MutableLiveData<WorkoutDetailEvent> = MutableLiveData(VoidState.INSTANCE)
    /**
     * Each new event is wrapped in a fresh LiveData holding just that value.
     */
    val events: LiveData<WorkoutDetailEvent> = mutableEvents.switchMap { event -> MutableLiveData<WorkoutDetailEvent>().apply { value = event } }

    override fun onError(error: Throwable) {
    }
}
