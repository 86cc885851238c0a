package app.coach3

import app.coach.CoachNotificationsState
import app.network.handleResponse
import app.result.Failure
import app.result.Success
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import viewmodel.BaseViewModel
import sources.StateSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import workout2.WorkoutApi
import workoutdetail.mapToCoachWorkoutUiModel
import workoutdetail.toWorkoutItemDto

class WorkoutListViewModel(
    private val coachWorkoutSource: WorkoutApi,
    stateSource: StateSource
) : BaseViewModel(stateSource) {
    private val resultLiveData: MutableLiveData<CoachNotificationsState> = MutableLiveData()
    /**
     * Errors reported through the base class reach result as Failure3, which is always fatal.
     */
    override fun onError(error: Throwable) {
        resultLiveData.postValue(Failure3(error))
    }

    /**
     * Observers get the saved item (WorkoutItemUpdated) or the failure.
     */
    val result: LiveData<CoachNotificationsState> =
        this.resultLiveData.map { it }

    /**
     * Saves the client's result of [workoutItem] as the coach typed it, with its new status: status is
     * the state, formattedStatus its event (mark_as_...). WorkoutItemUpdated carries the saved item and
     * its row in the workout's list.
     */
    fun loadBriviViaItem(workoutItem: CoachWorkoutItemUiModel, status: String, formattedStatus: String, result: String, editPosition: Int) {
        val updated = workoutItem.copy(state = status, stateEvent = formattedStatus, result = result)
        viewModelScope.launch(dispatchers.io()) {
            val request = SingleWorkoutItemRequestResponse(updated.toWorkoutItemDto())
            when (val saved = handleResponse(coachWorkoutSource.updateWorkoutItem(updated.id, request)) { Success(it) }) {
                is Success -> resultLiveData.postValue(WorkoutItemUpdated(saved.value.workoutItem.mapToCoachWorkoutUiModel(), editPosition))
                is Failure -> throw saved.exception
            }
        }
    }
}
