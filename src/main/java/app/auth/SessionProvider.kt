package app.auth

import app.widget.UserRole

/**
 * The signed-in session as the rest of the app reads it: the cached profile and the chosen role.
 */
interface SessionProvider {
    fun currentUser(): UserProfileSnapshot?

    fun userRole(): UserRole?

    fun clearSession()

    fun saveUserRole(role: UserRole?)
}
