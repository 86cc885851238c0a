/*
 * Generic request body wrapping one required value of type T under the JSON key "workout".
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutPatchRequest<T>(
    @Json(name = "workout")
    val workout: T
)
