/*
 * Required workout state and state event strings, read from the "state" and "state_event" keys.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutStateChangeDto(
    @Json(name = "state") val state: String,
    @Json(name = "state_event") val stateEvent: String
)
