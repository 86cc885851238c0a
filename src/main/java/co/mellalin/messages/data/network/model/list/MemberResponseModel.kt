/*
 * Holds one member record as read from JSON: active and self flags, conversation, record and
 * member ids, type, role, and user name and image fields. Every property is nullable and defaults
 * to null, so absent keys are accepted.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberResponseModel(
    @Json(name = "active")
    val active: Boolean? = null,
    @Json(name = "conversation_id")
    val conversationId: Int? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "member_id")
    val memberId: Int? = null,
    @Json(name = "member_type")
    val memberType: String? = null,
    @Json(name = "role")
    val role: String? = null,
    @Json(name = "self")
    val self: Boolean? = null,
    @Json(name = "user_first_name")
    val userFirstName: String? = null,
    @Json(name = "user_image_url")
    val userImageUrl: String? = null,
    @Json(name = "user_last_name")
    val userLastName: String? = null,
)
