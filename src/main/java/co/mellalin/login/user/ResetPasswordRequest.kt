/*
 * Wraps one email string for a password reset, keyed "email" in JSON.
 */
package co.mellalin.login.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(
    @Json(name = "email")
    val email: String
)
