/*
 * Holds a list of messages, empty by default, and optional meta, null by default, mapped to the
 * JSON keys messages and meta.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.common.network.MetaResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ConversationMessagesResponseModel(
    @Json(name = "messages")
    public val messages: List<MessageResponseModel> = emptyList(),
    @Json(name = "meta")
    public val meta: MetaResponseModel? = null
)
