package co.mellalin.messages.data.network.model.list

import co.mellalin.common.network.MetaResponseModel
import em.j_2
import em.n_2

/**
 * Absent lists decode to empty lists, and meta stays null when its key is missing.
 */
@n_2(generateAdapter = true)
data class ConversationsResponseModel(
    @j_2(name = "conversation_members")
    val conversationMembers: List<MemberResponseModel> = emptyList(),

    @j_2(name = "conversations")
    val conversations: List<ConversationResponseModel> = emptyList(),

    @j_2(name = "meta")
    val meta: MetaResponseModel? = null
)
