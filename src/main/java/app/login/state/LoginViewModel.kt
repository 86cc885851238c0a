package app.login.state

import androidx.lifecycle.b1_2
import androidx.lifecycle.d1_2
import app.auth.SessionProvider
import app.auth.SessionStore
import app.auth.repository.AuthRepository
import app.common.lessonViewModelFactory
import app.result.Outcome
import app.support.mapState
import co.mellalin.login.user.ClientDto
import sources.StateSource
import viewmodel.BaseViewModel

class LoginViewModel(internal val sessionStore: SessionProvider, internal val loginRepository: AuthRepository, stateSource: StateSource) : BaseViewModel(stateSource){
    internal var client: ClientDto? = null
    internal val state: d1_2<EquipmentViewState> = d1_2(EquipmentLoadingState)
    val uiState: b1_2<EquipmentViewState> = mapState(state, lessonViewModelFactory)

    override fun onError(error: Throwable) {
        state.k(Failure(error))
    }
}

/**
 * Maps an Outcome to a view state; on success it also stores the user's client on the view model.
 */
internal fun Outcome.resolveLogin(viewModel: LoginViewModel): EquipmentViewState = when (this){
    is app.result.Success -> {
        // The cast throws ClassCastException if sessionStore is not a SessionStore.
        val user = (viewModel.sessionStore as SessionStore).currentUser()
        val c = user?.client
        if (c != null){
            viewModel.client = c
            // Missing equipment becomes an empty string, so Success always holds a non-null value.
            c.equipment?.let { Success(it, false) } ?: Success("", false)
        } else {
            Failure(Exception("User is null"))
        }
    }
    is app.result.Failure -> {
        Failure(throwable = exception)
    }
}
