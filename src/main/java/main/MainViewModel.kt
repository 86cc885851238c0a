package main

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.auth.repository.AuthRepository
import app.result.Failure
import kotlinx.coroutines.launch
import session.UserRefreshService

/**
 * The signed-in shell's session work: reloads the user's profile (at most once a minute, and for a
 * coach whenever the organization is missing) and shows a retryable message when that fails.
 */
class MainViewModel(
    private val authRepository: AuthRepository,
    private val session: SessionProvider,
) : ViewModel() {
    val stateLiveData = MutableLiveData<SessionState>()
    val unreadRefreshRequests = MutableLiveData<Unit>()
    var actionHandler: UserRefreshService? = null
    private var lastRefresh = 0L

    fun debounceRefreshSelf() {
        val now = SystemClock.elapsedRealtime()
        if (lastRefresh != 0L && now - lastRefresh < 60_000L) return
        lastRefresh = now
        refreshSelf()
    }

    fun refreshOrgInfoIfNeeded() {
        if (session.currentUser()?.userOrganization == null) refreshSelf()
    }

    /** Asks the messages screens to count unread conversations again. */
    fun requestUnreadRefresh() {
        unreadRefreshRequests.value = Unit
    }

    private fun refreshSelf() {
        val service = UserRefreshService(authRepository, ::refreshSelf)
        actionHandler = service
        viewModelScope.launch {
            val outcome = service.refresh()
            if (outcome is Failure) {
                stateLiveData.value = SessionState.ContentState(
                    MessageInfo(UserRefreshService.SCOPE_USER, outcome.exception.message.orEmpty())
                )
            }
        }
    }
}
