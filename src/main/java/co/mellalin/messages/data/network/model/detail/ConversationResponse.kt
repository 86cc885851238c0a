package co.mellalin.messages.data.network.model.detail

/**
 * The conversation a send reply started.
 */
data class ConversationResponse(val conversation: ConversationDto)
