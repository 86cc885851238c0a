/*
 * Groups the member list, the conversation list and an optional meta object; every property has a
 * default, so any key may be absent.
 */
package co.mellalin.messages.data.network.model.list

import co.mellalin.common.network.MetaResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationsResponseModel(
    @Json(name = "conversation_members")
    val conversationMembers: List<MemberResponseModel> = emptyList(),

    @Json(name = "conversations")
    val conversations: List<ConversationResponseModel> = emptyList(),

    @Json(name = "meta")
    val meta: MetaResponseModel? = null
)
