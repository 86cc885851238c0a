/*
 * Holds one required Int that maps to the JSON key latest_read_message_id.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationReadRequestModel(
    @Json(name = "latest_read_message_id")
    val latestReadMessageId: Int
)
