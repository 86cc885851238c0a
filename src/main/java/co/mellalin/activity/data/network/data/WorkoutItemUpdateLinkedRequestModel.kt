/*
 * Request body that names a workout item by id and name, with a required linked flag; id and name
 * default to null.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutItemUpdateLinkedRequestModel(
    @Json(name = "id")
    val workoutItemId: Long? = null,
    @Json(name = "name")
    val workoutName: String? = null,
    @Json(name = "linked")
    val linked: Boolean,
)
