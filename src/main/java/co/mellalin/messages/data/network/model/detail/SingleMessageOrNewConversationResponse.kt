/*
 * Holds an optional message, conversation and message list from one JSON response, and each may be
 * absent or null.
 */
package co.mellalin.messages.data.network.model.detail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SingleMessageOrNewConversationResponse(
    @Json(name = "message") val message: MessageDto?,
    @Json(name = "conversation") val conversation: ConversationDto?,
    @Json(name = "messages") val messages: List<MessageDto>?
)
