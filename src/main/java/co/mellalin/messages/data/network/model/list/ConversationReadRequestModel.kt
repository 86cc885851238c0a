package co.mellalin.messages.data.network.model.list

import em.j_2
import em.n_2

/**
 * latestReadMessageId has no default, so its key is required when decoding.
 */
@n_2(generateAdapter = true)
data class ConversationReadRequestModel(
    @j_2(name = "latest_read_message_id")
    val latestReadMessageId: Int
)
