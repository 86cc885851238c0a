/*
 * Wraps any payload under a single workout_item key for a JSON request body.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutItemPatchRequest<T>(
    @Json(name = "workout_item")
    val workoutItem: T,
)
