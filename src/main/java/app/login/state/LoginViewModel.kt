/*
 * Holds the login screen state in LiveData. The loadClient and login continuations pass repository
 * outcomes to resolveLogin. On success it reads the current user's client from the session store
 * and keeps it on the view model. Those continuations post the resulting state, and onError posts
 * a Failure.
 */
package app.login.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.SessionProvider
import app.auth.SessionStore
import app.auth.repository.AuthRepository
import app.result.Outcome
import app.support.mapState
import co.mellalin.login.user.ClientDto
import sources.StateSource
import viewmodel.BaseViewModel

class LoginViewModel(internal val sessionStore: SessionProvider, internal val loginRepository: AuthRepository, stateSource: StateSource) : BaseViewModel(stateSource){
    internal var client: ClientDto? = null
    /**
     * Starts as loading; postValue from continuations or onError replaces it asynchronously.
     */
    internal val state: MutableLiveData<EquipmentViewState> = MutableLiveData(EquipmentLoadingState)
    val uiState: LiveData<EquipmentViewState> = state.mapState(lessonViewModelFactory)

    override fun onError(error: Throwable) {
        state.postValue(Failure(error))
    }
}

internal fun Outcome<*>.resolveLogin(viewModel: LoginViewModel): EquipmentViewState = when (this){
    is app.result.Success<*> -> {
        // Throws ClassCastException if the injected provider is not a SessionStore.
        val user = (viewModel.sessionStore as SessionStore).currentUser()
        val c = user?.client
        if (c != null){
            viewModel.client = c
            // A client with null equipment still counts as success, with an empty equipment
            // string.
            c.equipment?.let { Success(it, false) } ?: Success("", false)
        } else {
            Failure(Exception("User is null"))
        }
    }
    else -> {
        // Every non-Success outcome is cast to app.result.Failure, and other types make the cast
        // throw.
        Failure(throwable = (this as app.result.Failure).exception)
    }
}

/** Each state in a new LiveData that holds it. */
private val lessonViewModelFactory: (EquipmentViewState) -> LiveData<EquipmentViewState> = { state ->
    val live = MutableLiveData<EquipmentViewState>()
    live.setValue(state)
    live
}
