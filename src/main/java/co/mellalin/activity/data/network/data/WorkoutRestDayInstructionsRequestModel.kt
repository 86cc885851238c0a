/*
 * Request body with optional rest day instructions text under "rest_day_instructions", null when
 * not given.
 */
package co.mellalin.activity.data.network.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutRestDayInstructionsRequestModel(
    @Json(name = "rest_day_instructions")
    val restDayInstructions: String? = null
)
