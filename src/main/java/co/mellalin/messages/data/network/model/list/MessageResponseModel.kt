/*
 * Holds one received message. Every property has a default, so any key may be missing from the
 * JSON, and a missing attachment list becomes empty rather than null.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageResponseModel(
    @Json(name = "attachments")
    val attachments: List<AttachmentDto> = emptyList(),
    @Json(name = "body")
    val body: String? = null,
    @Json(name = "conversation_id")
    val conversationId: Int? = null,
    @Json(name = "conversation_member_id")
    val conversationMemberId: Int? = null,
    @Json(name = "created_at")
    val createdAt: String? = null,
    @Json(name = "id")
    val id: Long? = null,
)
