/*
 * Describes the app build, operating system and device permissions under camelCase JSON keys.
 * pushEnabled is the only mutable property, and reading requires every field.
 */
package co.mellalin.login.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfoDto (
    @Json(name = "appVersion")
    val appVersion: String,
    @Json(name = "appBuildNum")
    val appBuildNum: Int,
    @Json(name = "systemVersion")
    val systemVersion: String,
    @Json(name = "systemNum")
    val systemNum: Double,
    @Json(name = "deviceType")
    val deviceType: String,
    @Json(name = "pushEnabled")
    var pushEnabled: Boolean,
    @Json(name = "photosEnabled")
    val photosEnabled: Boolean
)
