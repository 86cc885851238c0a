/*
 * Fetches the user profile, then posts the state that resolveLogin derives from it.
 */
package app.login.state

suspend fun LoginViewModel.loadClient() {
    val result = loginRepository.fetchUserProfile(false)
    state.postValue(result.resolveLogin(this))
}
