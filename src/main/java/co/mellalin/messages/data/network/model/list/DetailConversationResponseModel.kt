/*
 * Carries a conversation's member list and the conversation itself; an absent member list becomes
 * empty, and an absent conversation becomes null.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailConversationResponseModel(
    @Json(name = "conversation_members")
    val conversationMembers: List<MemberResponseModel> = emptyList(),
    @Json(name = "conversation")
    val conversation: ConversationResponseModel? = null,
)
