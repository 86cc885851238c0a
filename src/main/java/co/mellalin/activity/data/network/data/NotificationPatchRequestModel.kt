/*
 * Wraps a required, non-null NotificationUnreadPatchRequestModel under the "notification" key.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationPatchRequestModel(
  @Json(name = "notification") val notification: NotificationUnreadPatchRequestModel
)
