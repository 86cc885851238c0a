/*
 * Holds the required "messages" array of a JSON response as MessageDto items.
 */
package co.mellalin.messages.data.network.model.detail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MessagesResponse(
    @Json(name = "messages") val messages: List<MessageDto>
)
