package co.mellalin.workouts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Coach Comment JSON Api
 */
@JsonClass(generateAdapter = true)
data class SingleLannoTiaRequestResponse(
    @Json(name = "comment") val comment: LannoTiaDto
)
