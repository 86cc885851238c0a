package app.workouts2

import androidx.lifecycle.MutableLiveData
import app.coach2.CoachRepository
import app.caltador.ClientsSource
import app.support.mapState
import date.selection.DateSelection
import kotlinx.coroutines.flow.MutableStateFlow
import sources.StateSource
import viewmodel.BaseViewModel

class WorkoutsViewModel(
    val workoutRepository: ClientsSource,
    val workoutsSource: CoachRepository,
    stateSource: StateSource
) : BaseViewModel(stateSource) {
    var dateSelection: DateSelection = DateSelection(null, null)
    /**
     * Starts as Loading2, so observers see a loading state before any result arrives.
     */
    val loadingState = MutableLiveData<WorkoutUiState>(Loading2())
    val state = loadingState.mapState { MutableLiveData(it) }

    /** The ids of the workouts deleted from the list shown; the list's pages leave them out. */
    val workoutsFlow = MutableStateFlow(emptyList<Long>())

    /**
     * Any error replaces the whole workout state with a failure, which is fatal by default because
     * Failure2 defaults fatal to true.
     */
    override fun onError(error: Throwable) {
        loadingState.postValue(Failure2(error))
    }

    /** Leaves all of workoutIds out of the list shown and deletes the last of them, the one just confirmed, on the server. */
    suspend fun deleteWorkouts(workoutIds: List<Long>) {
        emitClientsCoroutine(workoutIds)
        conversationStatusCoroutine(workoutIds.last())
    }

    /** Opens the conversation with the client [clientId]: OpenConversationWithClient2 once it is found or built. */
    suspend fun loadConversation(clientId: Long) = openConversationFromDataCoroutine(clientId)
}
