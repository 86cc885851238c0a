package app.coach3

import app.coach2.CoachWorkoutSource
import viewmodel.BaseViewModel
import sources.StateSource
import app.support.FragmentNavigationKt
import app.data.ModuleLambda
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class WorkoutListViewModel(
    private val coachWorkoutSource: CoachWorkoutSource,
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
     * Observers only get values after FragmentNavigationKt.map applies
     * ModuleLambda.scheduleViewModelFactory.
     */
    val result: LiveData<CoachNotificationsState> =
        FragmentNavigationKt.map(this.resultLiveData, ModuleLambda.scheduleViewModelFactory)
}
