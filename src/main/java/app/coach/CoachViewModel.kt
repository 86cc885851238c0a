/*
 * Holds the coach's notification preferences and exposes a LiveData of push events filtered
 * against them. fetchCoachSettings must assign coachSettings before any event reaches the filter,
 * because reading the lateinit property unset throws.
 */
package app.coach

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.auth.SessionStore
import app.observers.Observer
import app.settings.SettingsRepository
import app.settings.SettingsSource
import app.settings.model.CoachNotificationSettings
import app.widget.UserRole
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel

class CoachViewModel(
    private val settingsRepository: SettingsRepository,
    private val userTypeProvider: SessionProvider,
    stateHelper: StateSource,
) : BaseViewModel(stateHelper) {
    lateinit var coachSettings: CoachNotificationSettings

    val settingsLiveData: MutableLiveData<PushEvent> by lazy {
        MutableLiveData<PushEvent>()
    }
    override fun onError(error: Throwable) {
    }

    fun  fetchCoachSettings() {
        if ((userTypeProvider as SessionStore).userRole() ==
            UserRole.COACH) {
            // For coaches the settings load on the io dispatcher, so coachSettings is set when
            // that coroutine finishes, not when this call returns.
            viewModelScope.launch(dispatchers.io()) {
                coachSettings = (settingsRepository as SettingsSource).load()
            }
        } else {
            // Non-coach roles get every flag set to true without a load.
            coachSettings = CoachNotificationSettings(true, true, true)
        }
    }

    /**
     * Each call builds a new mediator that reposts settingsLiveData events through the kind 1
     * filter, which passes only enabled workout comments.
     */
    fun  buildCoachSettingsLiveData() = MediatorLiveData<PushEvent>()
        .also { liveData ->
            liveData.addSource(
                settingsLiveData,
                Observer(PushMessageFilter(this,
                    liveData,
                    1), 4),
            )
        }
}
