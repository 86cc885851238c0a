package app.auth

import androidx.core.content.edit
import app.widget.UserRole

/**
 * Cached session state from [SessionStorage]. Read via [currentUser].
 */
class SessionStore(
    private val storage: SessionStorage,
) : SessionProvider {

    /**
     * Read the cached user profile response.
     */
    override fun currentUser(): UserProfileSnapshot? {
        // A new snapshot is built on each call. The result is null when no profile is held.
        return storage.profileFlowView.value?.let { UserProfileSnapshot(it) }
    }

    /**
     * Retrieves the current user role from the cached user shared preferences.
     *
     * @return [UserRole] enum representing the user role if valid, or `null` if no valid role is found.
     */
    override fun userRole(): UserRole? {
        // A missing key reads as empty text. Anything other than the two role values gives null.
        val role = storage.prefs.getString(
            "co.mellalin.login.KEY_USER_ROLE",
            ""
        ) ?: ""
        return when (role) {
            UserRole.CLIENT.value -> UserRole.CLIENT
            UserRole.COACH.value -> UserRole.COACH
            else -> null
        }
    }

    /**
     * Clears the current user session: resets the cached profile and credentials and
     * removes all cached shared preferences except the selected user role.
     */
    override fun clearSession() {
        storage.profileFlow.value = null
        // userId 0 matches the default that authFlow reads when no id is stored.
        storage.authFlow.value = UserAuthId(null, null, 0L)
        val prefs = storage.prefs
        // Keep the selected user role across the reset.
        val role = prefs.getString("co.mellalin.login.KEY_USER_ROLE", "") ?: ""
        // The role was read before clear(), so the commit below can write it back.
        prefs.edit { clear() }
        prefs.edit(commit = true) {
            putString("co.mellalin.login.KEY_USER_ROLE", role)
        }

    }

    /**
     * Saves the selected user role to the cached user shared preferences.
     *
     * @param role The [UserRole] enum representing the user role to save; nothing is saved when `null`.
     */
    override fun saveUserRole(role: UserRole?) {
        // A null role leaves any stored role unchanged.
        if (role == null) return
        storage.prefs.edit(commit = true) {
            putString("co.mellalin.login.KEY_USER_ROLE", role.value)
        }

    }

}
