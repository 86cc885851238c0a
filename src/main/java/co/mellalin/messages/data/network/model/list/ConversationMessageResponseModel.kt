/*
 * A response holding one optional message under the JSON key message, null by default.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ConversationMessageResponseModel(
    @Json(name = "message")
    public val message: MessageResponseModel? = null
)
