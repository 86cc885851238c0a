/*
 * Describes one message as read from and written to JSON: each property's wire key is set by
 * @Json, and every property has a default so an absent key can fall back to it.
 * MessageDtoJsonAdapter is what applies that fallback.
 */
package co.mellalin.messages.data.network.model.detail

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.attachable.Attachable
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

@JsonClass(generateAdapter = true)
@Parcelize
data class MessageDto(
        @Json(name = "id")
        override val id: Long? = null,

        @Json(name = "conversation_id")
        val conversationId: Long = 0L,

        @Json(name = "body")
        val body: String? = null,

        @Json(name = "attachments")
        val attachments: List<AttachmentDto> = emptyList(),

        @Json(name = "created_at")
        val createdAt: String = "",

        @Json(name = "sender")
        val sender: MessagePersonDto? = null,

        @Json(name = "sender_id")
        val senderId: Long? = null,

        @Json(name = "sender_type")
        val senderType: String? = null,

        @Json(name = "recipient")
        val recipient: MessagePersonDto? = null,

        @Json(name = "recipient_id")
        val recipientId: Long? = null,

        @Json(name = "recipient_type")
        val recipientType: String? = null
) : Attachable {
        companion object {
                @JvmField
                val DATE_FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC()
        }
}
