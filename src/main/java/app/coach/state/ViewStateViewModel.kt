package app.coach.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mapper.NotificationStateMapper
import model.CoachNotificationSettings
import repository.SettingsRepository
import app.auth.SessionStorage
import sources.StateSource
import viewmodel.BaseViewModel

class ViewStateViewModel(
    val repository: SettingsRepository,
    val settings: SessionStorage,
    val mapper: NotificationStateMapper,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    lateinit var defaultValues: CoachNotificationSettings

    val state = MutableLiveData<CoachNotificationsViewState>(CoachNotificationsLoadingState)
    val liveState = state.map { viewState ->
        viewState
    }

    /**
     * Uses postValue so this may be called from any thread.
     */
    override fun onError(error: Throwable) {
        state.postValue(Failure2(error))
    }

    fun reload(
        enableAllEvents: Boolean,
        disableAllEvents: Boolean,
        restoreSettings: Boolean
    ) {
        // Set synchronously so the loading state shows at once. The coroutine runs on an IO
        // dispatcher, so its results must be posted instead.
        state.value = CoachNotificationsLoadingState
        viewModelScope.launch(IoDispatchers.dispatcher()) {
            val response = repository.loadSettings(settings.accountId())
            // Assigned before branching. Reading defaultValues before a load completes throws.
            defaultValues = mapper.defaultValues(response)
            // restoreSettings overrides both event flags, which are then ignored.
            if (restoreSettings) {
                state.postValue(NotifyDefaultValues(defaultValues))
            } else {
                state.postValue(mapper.toViewState(response, enableAllEvents, disableAllEvents))
            }
        }
    }

}
