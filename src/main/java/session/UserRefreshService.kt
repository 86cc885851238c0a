package session

import app.auth.repository.AuthRepository
import app.result.Outcome

/** Reloads the signed-in user's profile; tryAgain repeats the last reload. */
class UserRefreshService(private val authRepository: AuthRepository, private val retry: () -> Unit = {}) {
    suspend fun refresh(): Outcome<*> = authRepository.fetchUserProfile()

    fun tryAgain() = retry()

    companion object {
        const val SCOPE_USER = "user"
    }
}
