package co.mellalin.workouts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Nests a WorkoutStateChangeDto under the JSON key "workout".
 */
@JsonClass(generateAdapter = true)
data class WorkoutStatusRequest(
    @Json(name = "workout") val workoutState: WorkoutStateChangeDto
)
