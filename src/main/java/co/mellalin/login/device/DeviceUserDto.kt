/*
 * Pairs a numeric user id with that user's device details, which sit under the key device_info.
 */
package co.mellalin.login.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceUserDto (
    @Json(name = "id")
    val id: Int,
    @Json(name = "device_info")
    val deviceInfo: DeviceInfoDto
)
