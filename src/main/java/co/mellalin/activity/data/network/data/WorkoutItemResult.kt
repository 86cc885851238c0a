/*
 * Response body with three optional string fields, result, state and state_event, each null when
 * absent.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutItemResult(
    @Json(name = "result")
    val result: String? = null,
    @Json(name = "state")
    val state: String? = null,
    @Json(name = "state_event")
    val stateEvent: String? = null,
)
