package app.core

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsProvider
import app.auth.SessionProvider
import app.coach2.CoachRepository
import app.widget.UserRole
import sources.StateSource
import viewmodel.BaseViewModel

class LoginViewModel(savedState: StateSource, val session: SessionProvider,
    analytics: AnalyticsProvider, val repository: CoachRepository) : BaseViewModel(savedState) {
    /** Whether the signed-in user is no coach: only coaches are identified in the analytics at sign-in. */
    val isGuest: Boolean get() = session.userRole() != UserRole.COACH

    /**
     * Every failure is wrapped in a new Exception and posted on events as an ErrorEvent.
     */
    override fun onError(error: Throwable) {
        events.postValue(ErrorEvent(Exception(error)))
    }

    val events by lazy {
        MutableLiveData<LoginEvent>()
    }

    val stateHolder by lazy {
        MutableLiveData<LoginState>()
    }
}
