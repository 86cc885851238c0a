/*
 * Holds the clients screen state and a paged list of all clients. loadingState is the single
 * mutable state. Each action first sets a Loading value on the caller's thread, then posts its
 * result from an IO coroutine. clientsState passes the same values through unchanged. The paged
 * list is built on the first call and cached in the view model scope.
 */
package app.workouts2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.caltador.ClientsSource
import app.caltador.CaltaDorFetcher
import app.coach2.CoachRepository
import coach.clients.ui.TrainerClientsUiModel
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel
import workouts.data.WorkoutRequestFactory

class ClientsViewModel(
    private val repository: ClientsSource,
    private val conversationService: CoachRepository,
    processLifecycleOwner: StateSource,
) : BaseViewModel(processLifecycleOwner) {

    /**
     * Starts as loading clients until some action posts a result.
     */
    val loadingState: MutableLiveData<ClientsUiState> =
        MutableLiveData(Loading(LoadingType.CLIENTS))
    val clientsState: LiveData<ClientsUiState> = loadingState.map(::profileViewModelProvider)
    private lateinit var _allClientsList: LiveData<PagingData<TrainerClientsUiModel>>

    /**
     * Posts a Failure with fatal left at its default of true.
     */
    override fun onError(error: Throwable) {
        loadingState.postValue(Failure(error))
    }

    fun getAllClients(): LiveData<PagingData<TrainerClientsUiModel>> {
        // The lateinit guard builds the Pager only once; later calls return the same LiveData.
        if (!::_allClientsList.isInitialized) {
            // repository must be a CaltaDorFetcher, or this throws ClassCastException.
            val repo = repository as CaltaDorFetcher
            // The trainer ID falls back to -1 when the current user, its user or its trainerId is
            // null. Pages hold 25 items, the first load holds 46, and prefetching starts 100 items
            // ahead.
            _allClientsList = Pager(
                config = PagingConfig(
                    pageSize = 25,
                    prefetchDistance = 100,
                    initialLoadSize = 46
                ),
                pagingSourceFactory = WorkoutRequestFactory(
                    repo.userStore.currentUser()?.user?.trainerId?.toInt() ?: -1,
                    repo.clientsApi
                )
            ).flow.asLiveData().asFlow().cachedIn(viewModelScope).asLiveData()
        }
        return _allClientsList
    }

    fun loadClients() {
        // Setting value is synchronous, so this must be called on the main thread; the result is
        // posted from IO.
        loadingState.value = Loading(LoadingType.CLIENTS)
        viewModelScope.launch(dispatchers.io()) {
            (repository.fetchActiveClients() as List<*>).run {
                // An empty list posts Empty; otherwise the list is cast unchecked and posted as
                // DisplayClients.
                if (isEmpty()) {
                    loadingState.postValue(Empty)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    loadingState.postValue(DisplayClients(this as List<TrainerClientsUiModel>))
                }
            }
        }
    }

    fun openConversation(clientId: Long) {
        // Same pattern as loadClients. The Long ID is narrowed with toInt, which keeps only its
        // low 32 bits.
        loadingState.value = Loading(LoadingType.CONVERSATION)
        viewModelScope.launch(dispatchers.io()) {
            loadingState.postValue(
                OpenConversationWithClient(conversationService.loadClientProfile(clientId.toInt()))
            )
        }
    }
}

/** The state as the screens get it, unchanged. */
private fun profileViewModelProvider(state: ClientsUiState): ClientsUiState = state
