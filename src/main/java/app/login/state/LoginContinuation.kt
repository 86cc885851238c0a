/*
 * Sends the updated client to the repository and posts the resolved login state.
 */
package app.login.state

import co.mellalin.login.user.ClientDto

suspend fun LoginViewModel.login(client: ClientDto){
    val result = loginRepository.updateClient(client)
    // resolveLogin always builds Success with equipmentUpdated false, so this path rebuilds it
    // with true.
    when (val state = result.resolveLogin(this)) {
        is Success -> this.state.postValue(Success(state.equipment, true))
        else -> this.state.postValue(state)
    }
}
