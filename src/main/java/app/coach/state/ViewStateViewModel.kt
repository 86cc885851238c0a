/*
 * Loads the session user's coach notification settings and publishes each stage as a
 * CoachNotificationsViewState through state and its read-only liveState. reload marks loading,
 * then fetches on the IO dispatcher, keeps the mapped defaults and posts either those defaults or
 * the full mapped state, as restoreSettings chooses. updateNotifications saves the three switches
 * on the same dispatcher, and onError turns a reported error into Failure2.
 */
package app.coach.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.settings.SettingsSource
import app.settings.model.CoachNotificationSettings
import mapper.NotificationStateMapper
import app.auth.SessionStorage
import sources.StateSource
import viewmodel.BaseViewModel

class ViewStateViewModel(
    val repository: SettingsSource,
    val settings: SessionStorage,
    val mapper: NotificationStateMapper,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    /**
     * Assigned only inside reload's coroutine; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultValues: CoachNotificationSettings

    /** The settings as last loaded or saved; the switches' other two values come from here. */
    lateinit var coachNotifications: CoachNotificationSettings

    val state = MutableLiveData<CoachNotificationsViewState>(CoachNotificationsLoadingState)
    val liveState = state.map { viewState ->
        viewState
    }

    override fun onError(error: Throwable) {
        state.postValue(Failure2(error))
    }

    fun reload(
        enableAllEvents: Boolean,
        disableAllEvents: Boolean,
        restoreSettings: Boolean
    ) {
        // Set directly rather than posted so observers see loading at once, which requires the
        // main thread.
        state.value = CoachNotificationsLoadingState
        viewModelScope.launch(dispatchers.io()) {
            // With no session value the user id becomes -1.
            val response = repository.loadSettings(settings.authFlow.value?.userId ?: -1L)
            defaultValues = mapper.defaultValues(response)
            if (restoreSettings) {
                state.postValue(NotifyDefaultValues(defaultValues))
            } else {
                state.postValue(mapper.toViewState(response, enableAllEvents, disableAllEvents))
            }
        }
    }

    /** Saves the three switches (NotificationToggleListener's order: messages, completed workouts, comments). */
    fun updateNotifications(sendMessages: Boolean, completeWorkout: Boolean, commentWorkout: Boolean) {
        viewModelScope.launch(dispatchers.io()) {
            saveNotificationSettings(sendMessages, completeWorkout, commentWorkout)
        }
    }
}
