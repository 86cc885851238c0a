/*
 * Holds one workout item's result, state, state event and attachments as read from JSON; any field
 * may be absent, and attachments defaults to an empty list.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutItem(
  @Json(name = "result") val result: String? = null,
  @Json(name = "state") val state: String? = null,
  @Json(name = "state_event") val stateEvent: String? = null,
  @Json(name = "attachments") val attachments: List<AttachmentDto>? = emptyList(),
)
