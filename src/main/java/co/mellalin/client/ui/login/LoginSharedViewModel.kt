package co.mellalin.client.ui.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.SessionStore
import app.core.LoginViewModel
import app.core.RoleResolved
import app.core.resolveDeepLink
import app.core.SharedLoginViewState
import app.di.NotificationType
import extensions.ErrorReporter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel

/**
 * The view model the login screens share through their activity; the chosen role goes to sessionStore, and what one
 * screen hands the others goes through sharedState (each screen takes it while it shows).
 */
class LoginSharedViewModel(val sessionStore: SessionStore, stateSource: StateSource) : BaseViewModel(stateSource) {
    val sharedState = MutableSharedFlow<SharedLoginViewState>(extraBufferCapacity = 4)

    /** Hands each shared state to [handler] while [owner] is started. */
    fun observe(owner: LifecycleOwner, handler: (Any?) -> Any?) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) { sharedState.collect { handler(it) } }
        }
    }

    fun reportError(error: Throwable) = ErrorReporter.report(error)

    /**
     * After a login, with the push notification that opened the app (its type and ids, -1 where absent): its deep link,
     * which [loginVm] posts (ResolveDeepLinkCoroutine); without a notification, the signed-in role's home.
     */
    suspend fun openPendingNotification(loginVm: LoginViewModel, type: NotificationType?, id: Int, workoutId: Int, conversationId: Int) {
        if (type == null) sharedState.emit(RoleResolved(sessionStore.userRole()))
        else resolveDeepLink(type, loginVm, id, workoutId, conversationId)
    }
}
