package app.workouts2

import androidx.lifecycle.MutableLiveData
import app.coach2.CoachRepository
import app.caltador.ClientsSource
import app.di.DiModuleLambda
import app.support.mapState
import date.selection.DateSelection
import sources.StateSource
import viewmodel.BaseViewModel

class WorkoutsViewModel(
    private val workoutRepository: ClientsSource,
    private val workoutsSource: CoachRepository,
    stateSource: StateSource
) : BaseViewModel(stateSource) {
    var dateSelection: DateSelection = DateSelection(null, null)
    /**
     * Starts as Loading2, so observers see a loading state before any result arrives.
     */
    private val loadingState = MutableLiveData<WorkoutUiState>(Loading2())
    val state = loadingState.mapState(DiModuleLambda.trainingViewModelProvider)

    val workoutsFlow = com.bumptech.glide.c_2.n(emptyList<Any>())

    /**
     * Any error replaces the whole workout state with a failure, which is fatal by default because
     * Failure2 defaults fatal to true.
     */
    override fun onError(error: Throwable) {
        loadingState.value = Failure2(error)
    }
}
