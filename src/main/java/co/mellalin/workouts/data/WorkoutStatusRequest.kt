package co.mellalin.workouts.data

import em.Json
import em.JsonClass

/**
 * The request body nests the state change under the JSON key "workout".
 */
@JsonClass(generateAdapter = true)
data class WorkoutStatusRequest(
    @Json(name = "workout") val workoutState: WorkoutStateChangeDto
)
