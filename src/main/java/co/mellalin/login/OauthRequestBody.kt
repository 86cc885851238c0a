/*
 * Holds the body of a password-grant OAuth request. If grant_type is left out, it defaults to
 * "password".
 */
package co.mellalin.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OauthRequestBody(
    @Json(name = "grant_type")
    val grantType: String = "password",
    @Json(name = "username")
    val username: String,
    @Json(name = "password")
    val password: String
)
