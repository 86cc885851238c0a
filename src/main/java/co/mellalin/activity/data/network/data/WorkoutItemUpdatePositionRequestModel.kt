/*
 * Request body that moves a workout item to a position; every field, including position and
 * linked, is optional and defaults to null.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutItemUpdatePositionRequestModel(
    @Json(name = "id")
    val workoutItemId: Long? = null,
    @Json(name = "name")
    val workoutName: String? = null,
    @Json(name = "position")
    val position: Int? = null,
    @Json(name = "linked")
    val linked: Boolean? = null,
)
