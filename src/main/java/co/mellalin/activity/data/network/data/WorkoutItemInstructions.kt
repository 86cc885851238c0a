package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Maps the JSON key "info" to instructions. An absent or null value gives null.
 */
@JsonClass(generateAdapter = true)
data class WorkoutItemInstructions(
  /**
   * The instructions text for this workout item.
   */
  @Json(name = "info") val instructions: String? = null,
)
