package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * linked has no default, so JSON without it fails to parse. id and name default to null.
 */
@JsonClass(generateAdapter = true)
data class WorkoutItemLinked(
  /**
   * Remote identifier of the workout item.
   */
  @Json(name = "id") val workoutItemId: Long? = null,
  /**
   * The workout item name of the workout item.
   */
  @Json(name = "name") val workoutItemName: String? = null,
  /**
   * Marks whether the workout item is linked or not.
   */
  @Json(name = "linked") val linked: Boolean,
)
