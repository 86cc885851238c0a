package co.mellalin.messages.data.network.model.list

import em.j_2
import em.n_2

/**
 * Every property has a default, so any key may be missing. conversationMemberIds falls back to an
 * empty list, never null.
 */
@n_2(generateAdapter = true)
data class ConversationResponseModel(
    @j_2(name = "conversation_member_ids")
    val conversationMemberIds: List<Int> = emptyList(),

    @j_2(name = "current_user_read")
    val currentUserRead: Boolean? = null,

    @j_2(name = "id")
    val id: Int? = null,

    @j_2(name = "latest_message_body")
    val latestMessageBody: String? = null,

    @j_2(name = "latest_message_created_at")
    val latestMessageCreatedAt: String? = null,

    @j_2(name = "title")
    val title: String? = null,

    @j_2(name = "group")
    val group: Boolean? = null,

    @j_2(name = "latest_message_id")
    val latestMessageId: Int? = null
)
