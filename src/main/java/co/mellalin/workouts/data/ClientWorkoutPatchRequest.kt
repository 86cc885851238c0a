/*
 * Generic wrapper that nests any patch body under a "workout" key.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientWorkoutPatchRequest<T>(
    @Json(name = "workout")
    val workout: T
)
