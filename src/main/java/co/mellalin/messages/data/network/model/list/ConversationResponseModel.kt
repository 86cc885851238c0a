/*
 * Describes one conversation mapped to snake_case JSON keys. Every property has a default, so any
 * key may be absent, and every property except the member ID list may also be null.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationResponseModel(
    @Json(name = "conversation_member_ids")
    val conversationMemberIds: List<Int> = emptyList(),

    @Json(name = "current_user_read")
    val currentUserRead: Boolean? = null,

    @Json(name = "id")
    val id: Int? = null,

    @Json(name = "latest_message_body")
    val latestMessageBody: String? = null,

    @Json(name = "latest_message_created_at")
    val latestMessageCreatedAt: String? = null,

    @Json(name = "title")
    val title: String? = null,

    @Json(name = "group")
    val group: Boolean? = null,

    @Json(name = "latest_message_id")
    val latestMessageId: Int? = null
)
