/*
 * Holds the single required "message" object of a JSON response.
 */
package co.mellalin.messages.data.network.model.detail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SingleMessageResponse(
    @Json(name = "message") val message: MessageDto
)
