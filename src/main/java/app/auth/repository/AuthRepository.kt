/*
 * Wraps the AuthApi calls into Outcome results and keeps the session in step with them. Each
 * method makes its call inside a try block, and any thrown exception is returned at once as
 * Failure(UnknownError(-1)). The Response is then handed to processResponse together with a
 * mapper. A successful login fills SessionStorage's auth state and preferences. The profile calls
 * save the returned profile and then push device info. fetchUserProfile and updateUser read the
 * user id from authFlowView, so they depend on a login having set it.
 */
package app.auth.repository

import app.auth.SessionProvider
import app.auth.SessionStorage
import app.auth.UserAuthId
import app.di.DeviceInfoProvider
import app.result.Failure
import app.result.NotAuthorized
import app.result.Outcome
import app.result.Success
import app.result.UnknownError
import timber.log.Timber
import co.mellalin.login.OauthRequestBody
import co.mellalin.login.device.DeviceInfoRequest
import co.mellalin.login.device.DeviceUserDto
import co.mellalin.login.user.AndroidConfigResponse
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.ClientRequest
import co.mellalin.login.user.OAuthTokenResponse
import co.mellalin.login.user.ResetPasswordRequest
import co.mellalin.login.user.UserProfileResponse
import co.mellalin.login.user.UserRequest

/**
 * profileStore is read only to find the currently selected organization when a fresh profile is
 * merged.
 */
class AuthRepository(
    val session: SessionStorage,
    private val deviceInfo: DeviceInfoProvider,
    private val api: AuthApi,
    private val profileStore: SessionProvider,
) {
    /**
     * Any exception is caught and passed to Timber.e, so a failed device update never fails the
     * caller.
     */
    private suspend fun updateDeviceInfo(userId: Int) {
        try {
            val request = DeviceInfoRequest(
                user = DeviceUserDto(
                    id = userId,
                    deviceInfo = deviceInfo.deviceInfo
                )
            )
            // The user id goes in both the path and the DeviceUserDto body.
            val response = api.updateDeviceUser(userId, request)
            Timber.d(response.body()?.toString())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    suspend fun login(
        username: String,
        password: String,
    ): Outcome<OAuthTokenResponse> {
        // Only exceptions thrown while building or sending the request are caught here; the
        // received Response, whatever its status, goes to processResponse.
        val response = try {
            val body = OauthRequestBody(username = username, password = password)
            api.requestOAuthToken(body)
        } catch (e: Exception) {
            return Failure(UnknownError(-1, cause = e))
        }
        return response.processResponse { res ->
            if (res.userId >= 0) {
                val authId = UserAuthId(
                    email = username,
                    accessToken = res.accessToken,
                    userId = res.userId,
                )
                // The in-memory auth state is set before the preferences write, so observers of
                // authFlow see the new login first.
                session.authFlow.value = authId
                // Persist immediately
                session.prefs.edit().apply {
                    putString("co.mellalin.login.PREFS_KEY_USERNAME", username)
                    putString("co.mellalin.login.PREFS_KEY_ACCESS_TOKEN", res.accessToken)
                    putLong("co.mellalin.login.PREFS_KEY_USER_ID", res.userId)
                    // commit writes synchronously, so the username, token and id are stored before
                    // Success is returned.
                    commit()
                }
                return@processResponse Success(res)
            }
            return@processResponse Failure(NotAuthorized())
        }
    }

    suspend fun fetchAndroidConfig(): Outcome<AndroidConfigResponse> {
        val response = try {
            api.getAndroidConfig()
        } catch (e: Exception) {
            return Failure(UnknownError(-1, cause = e))
        }
        return response.processResponse(mapConfig)
    }

    suspend fun fetchUserProfile(selectClientAfter: Boolean = false): Outcome<UserProfileResponse> {
        val response = try {
            // If no login is stored, the !! throws inside the try, and the method returns
            // Failure(UnknownError(-1)) instead of crashing.
            val userId = session.authFlowView.value!!.userId
            api.getUser(userId)
        } catch (e: Exception) {
            Timber.i("trowing error here: " + e.localizedMessage)
            return Failure(UnknownError(-1, cause = e))
        }
        return response.processResponse { userProfile ->
            if (!selectClientAfter) {
                // Carry the theme of the previously selected organization over to the
                // matching organization of the fresh profile
                val currentOrg = profileStore.currentUser()?.trainerOrganization
                val currentOrgTheme = currentOrg?.theme
                val currentOrgId = currentOrg?.id
                // If no fresh organization has the previous organization's id, no theme is
                // changed. If one matches, it takes the previous theme, even when that theme is
                // null.
                userProfile.organizations.firstOrNull { it.id == currentOrgId }?.theme =
                    currentOrgTheme
                session.saveUserProfile(userProfile)
            } else {
                // When a client will be selected afterwards, the profile is saved exactly as
                // received, with no theme carried over.
                session.saveUserProfile(userProfile)
            }
            // The device update runs only after the profile is saved, and its own failures are
            // only logged.
            updateDeviceInfo(session.authFlowView.value!!.userId.toInt())
            Success(userProfile)
        }
    }

    suspend fun resetPassword(email: String): Outcome<Boolean> {
        val response = try {
            val body = ResetPasswordRequest(email = email)
            api.requestPasswordReset(body = body)
        } catch (e: Exception) {
            return Failure(UnknownError(-1, cause = e))
        }
        return response.processResponse(mapBoolean)
    }

    suspend fun updateClient(client: ClientDto): Outcome<Boolean> {
        val response = try {
            val body = ClientRequest(client = client)
            api.updateClientRecord(client.id, body)
        } catch (e: Exception) {
            return Failure(UnknownError(-1, cause = e))
        }
        // The mapper is given the client and this repository, and its result becomes the method's
        // Outcome.
        return response.processResponse(UpdateClientCoroutine(client, this, null) as suspend (UserProfileResponse) -> Outcome<Boolean>)
    }

    suspend fun updateUser(userId: Long, body: UserRequest): Outcome<UserProfileResponse> {
        val response = try {
            // The path uses the caller's userId, while the device update below uses the id held in
            // the session.
            api.updateUserRecord(userId, body)
        } catch (e: Exception) {
            return Failure(UnknownError(-1, cause = e))
        }
        return response.processResponse { userProfile ->
            session.saveUserProfile(userProfile)
            updateDeviceInfo(session.authFlowView.value!!.userId.toInt())
            Success(userProfile)
        }
    }
}
