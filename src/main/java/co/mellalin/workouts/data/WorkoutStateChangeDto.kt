package co.mellalin.workouts.data

import em.Json
import em.JsonClass

/**
 * Both fields are required, and the adapter throws if either is absent or null.
 */
@JsonClass(generateAdapter = true)
data class WorkoutStateChangeDto(
    @Json(name = "state") val state: String,
    @Json(name = "state_event") val stateEvent: String
)
