package app.auth

import android.content.SharedPreferences
import androidx.core.content.edit
import co.mellalin.login.user.UserProfileResponse
import em.e0_2
import jq.a2_2

/**
 * SharedPreferences load and save mechanism.
 */
class SessionStorage(
    val prefs: SharedPreferences,
    moshi: e0_2,
) {
    
    val profileAdapter = moshi.a(UserProfileResponse::class.java)

    /** Stored profile response - Full response returned from the profile DTO model   */
    val profileFlow: a2_2<UserProfileResponse?> = com.bumptech.glide.c_2.n(
        prefs.getString("co.mellalin.login.PREFS_KEY_USER_RESPONSE", null)
            ?.let { profileAdapter.b(it) }
    )

    /** Stored profile response - Full response returned from the profile DTO model   */
    val profileFlowView: a2_2<UserProfileResponse?> = profileFlow

    /** Stored credentials - username, user id and access token read from the shared preferences   */
    val authFlow: a2_2<UserAuthId?> = run {
        // Missing keys give null strings and userId 0, so authFlow always starts with an id, even
        // when nobody is signed in.
        val username = prefs.getString("co.mellalin.login.PREFS_KEY_USERNAME", null)
        val userId = prefs.getLong("co.mellalin.login.PREFS_KEY_USER_ID", 0)
        val accessToken = prefs.getString("co.mellalin.login.PREFS_KEY_ACCESS_TOKEN", null)
        com.bumptech.glide.c_2.n(UserAuthId(username, accessToken, userId))
    }

    /** Stored credentials - username, user id and access token read from the shared preferences   */
    val authFlowView: a2_2<UserAuthId?> = authFlow

    /**
     * Saves the user profile response to cached user shared prefs.
     */
    fun saveUserProfile(userProfileResponse: UserProfileResponse) {
        // profileFlow gets the response before it is serialized and stored under
        // PREFS_KEY_USER_RESPONSE.
        profileFlow.k(userProfileResponse)
        // commit = true writes synchronously, so the profile is persisted when this returns.
        prefs.edit(commit = true) {
            putString("co.mellalin.login.PREFS_KEY_USER_RESPONSE", profileAdapter.e(userProfileResponse))
        }
    }

}
