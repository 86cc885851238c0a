/*
 * Holds a required, non-null read flag stored under the "read" key.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationUnreadPatchRequestModel(
  @Json(name = "read") val read: Boolean
)
