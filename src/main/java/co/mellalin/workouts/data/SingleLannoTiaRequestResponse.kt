package co.mellalin.workouts.data

import moshi.Json
import moshi.JsonClass

/**
 * Coach Comment JSON Api
 */
@JsonClass(generateAdapter = true)
data class SingleLannoTiaRequestResponse(
    @Json(name = "comment") val comment: LannoTiaDto
)
