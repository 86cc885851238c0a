/*
 * Top-level device request body: a single "user" object that wraps DeviceUserDto.
 */
package co.mellalin.login.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfoRequest(
    @Json(name = "user")
    val user: DeviceUserDto
)
