/*
 * Declares the Retrofit endpoints behind the authentication and profile flows. Every method is
 * suspending and returns a Retrofit Response rather than a bare body, so the caller can look at
 * the status before using the payload. AuthRepository makes each call inside a try block, then
 * passes the Response on to processResponse.
 */
package app.auth.repository

import co.mellalin.login.OauthRequestBody
import co.mellalin.login.device.DeviceInfoRequest
import co.mellalin.login.user.AndroidConfigResponse
import co.mellalin.login.user.ClientRequest
import co.mellalin.login.user.OAuthTokenResponse
import co.mellalin.login.user.ResetPasswordRequest
import co.mellalin.login.user.UserProfileResponse
import co.mellalin.login.user.UserRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AuthApi {
    /**
     * The fixed query string asks the server to include each client's nutrition_plan_id field in
     * the returned profile.
     */
    @GET("users/{userId}?fields[clients]=nutrition_plan_id")
    suspend fun getUser(
        @Path("userId") userId: Long,
    ): Response<UserProfileResponse>

    @POST("reset_password")
    suspend fun requestPasswordReset(
        @Body body: ResetPasswordRequest,
    ): Response<Boolean>

    /**
     * The request body wraps the same client whose id fills the path, as
     * AuthRepository.updateClient builds it.
     */
    @PUT("clients/{client_id}")
    suspend fun updateClientRecord(
        @Path("client_id") clientId: Long,
        @Body client: ClientRequest,
    ): Response<UserProfileResponse>

    @PUT("users/{user_id}")
    suspend fun updateUserRecord(
        @Path("user_id") userId: Long,
        @Body user: UserRequest,
    ): Response<UserProfileResponse>

    /**
     * The app_name query is fixed, so this call always asks for this Android client's
     * configuration.
     */
    @GET("config?app_name=android-client")
    suspend fun getAndroidConfig(): Response<AndroidConfigResponse>

    @POST("oauth/token")
    suspend fun requestOAuthToken(
        @Body body: OauthRequestBody,
    ): Response<OAuthTokenResponse>

    /**
     * This hits the same users path as updateUserRecord, but takes an Int id and a device-info
     * body.
     */
    @PUT("users/{userId}")
    suspend fun updateDeviceUser(
        @Path("userId") userId: Int,
        @Body deviceUser: DeviceInfoRequest
    ): Response<UserProfileResponse>
}
