package co.mellalin.messages.data.network.model.detail

import co.mellalin.messages.data.network.model.list.ConversationResponseModel

/**
 * The conversation a send reply may carry: the same object the conversation list reads.
 */
typealias ConversationDto = ConversationResponseModel
