/*
 * Holds the wearable connections screen state as LiveData, starting in a MAIN loading state. Each
 * action first sets a loading state at once with value, then does its repository work on the IO
 * dispatcher and posts the result with postValue. onError turns any reported error into a fatal
 * Failure state.
 */
package app.wearables2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.wearables.WearableRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel
import wearable.ui.ViewUtils
import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel

class WearablesViewModel(
    val repository: WearableRepository,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    val mutableState = MutableLiveData<ViewState>(LoadingState(LoadState.MAIN))
    /**
     * An identity map that exposes the same states as read-only LiveData to observers.
     */
    val uiState = mutableState.map { it }

    /**
     * Reading this before the first successful load throws, because it is only assigned after a
     * fetch.
     */
    lateinit var wearableConnectionsResponseModel: WearableConnectionsResponseModel
    var connectionChanged = false
    /** The connected providers' names. */
    var connections = listOf<String>()
    /** Set while a new connection is awaited back from the widget; with selectedProvider "success" it is logged once loaded. */
    var isLoading = false
    var selectedProvider = ""

    /**
     * An optional delay in milliseconds before fetching; null fetches at once.
     */
    fun refreshConnections(delay: Long?) {
        // Setting value directly must happen on the main thread; the later result uses postValue
        // because it comes from the IO dispatcher.
        mutableState.value = LoadingState(LoadState.MAIN)
        viewModelScope.launch(context = dispatchers.io()) {
            if (delay != null)
                delay(delay)
            wearableConnectionsResponseModel = repository.getWearableConnections()
            val data = ViewUtils.toUiModel(wearableConnectionsResponseModel)
            connections = data.connectionProvidersList.filterIsInstance<String>()
            // This posts ConnectionsLoaded, while the coroutine classes post ConnectionsUpdated
            // for the same data.
            mutableState.postValue(ConnectionsLoaded(data))
        }
    }

    fun loadAddNewConnection() {
        // SETTINGS loading lets the UI tell this fetch apart from the MAIN connection-list load.
        mutableState.value = LoadingState(LoadState.SETTINGS)
        viewModelScope.launch(context = dispatchers.io()) {
                val data = repository.fetchWidgetSessionUrl(true)
                mutableState.postValue(AddNewConnectionState(data))
            }
    }

    override fun onError(error: Throwable) {
        mutableState.postValue(Failure(error))
    }

}
