package messages.network

import co.mellalin.messages.data.network.model.detail.SingleMessageOrNewConversationResponse
import co.mellalin.messages.data.network.model.detail.SingleMessageResponse

import app.types.s0_2

import xs.a_2
import xs.o_2

interface MessageCreateApi {
	/**
	 * The request body is a SingleMessageResponse; the reply may be a message or a new
	 * conversation.
	 */
	@o_2(value = "messages")
	suspend fun createMessage(
		@a_2 message: SingleMessageResponse
	): s0_2<SingleMessageOrNewConversationResponse>
}
