package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields default to null, so any subset of "name" and "info" parses.
 */
@JsonClass(generateAdapter = true)
data class WorkoutItemNameAndInstructions(
  /**
   * The workout item name of the workout item.
   */
  @Json(name = "name") val workoutItemName: String? = null,
  /**
   * The instructions text for this workout item.
   */
  @Json(name = "info") val instructions: String? = null,
)
