package app.auth

import android.content.SharedPreferences
import androidx.core.content.edit
import co.mellalin.login.user.UserProfileResponse
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * SharedPreferences load and save mechanism.
 */
class SessionStorage(
    val prefs: SharedPreferences,
    moshi: Moshi,
) {
    
    val profileAdapter = moshi.adapter(UserProfileResponse::class.java)

    /** Stored profile response - Full response returned from the profile DTO model   */
    val profileFlow: MutableStateFlow<UserProfileResponse?> = MutableStateFlow(
        prefs.getString("co.mellalin.login.PREFS_KEY_USER_RESPONSE", null)
            ?.let { profileAdapter.fromJson(it) }
    )

    /** Stored profile response - Full response returned from the profile DTO model   */
    val profileFlowView: MutableStateFlow<UserProfileResponse?> = profileFlow

    /** Stored credentials - username, user id and access token read from the shared preferences   */
    val authFlow: MutableStateFlow<UserAuthId?> = run {
        // Missing keys give null strings and userId 0, so authFlow always starts with an id, even
        // when nobody is signed in.
        val username = prefs.getString("co.mellalin.login.PREFS_KEY_USERNAME", null)
        val userId = prefs.getLong("co.mellalin.login.PREFS_KEY_USER_ID", 0)
        val accessToken = prefs.getString("co.mellalin.login.PREFS_KEY_ACCESS_TOKEN", null)
        MutableStateFlow(UserAuthId(username, accessToken, userId))
    }

    /** Stored credentials - username, user id and access token read from the shared preferences   */
    val authFlowView: MutableStateFlow<UserAuthId?> = authFlow

    /**
     * Saves the user profile response to cached user shared prefs.
     */
    fun saveUserProfile(userProfileResponse: UserProfileResponse) {
        // profileFlow gets the response before it is serialized and stored under
        // PREFS_KEY_USER_RESPONSE.
        profileFlow.value = userProfileResponse
        // commit = true writes synchronously, so the profile is persisted when this returns.
        prefs.edit(commit = true) {
            putString("co.mellalin.login.PREFS_KEY_USER_RESPONSE", profileAdapter.toJson(userProfileResponse))
        }
    }

}
