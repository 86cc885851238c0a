/*
 * Declares one Retrofit suspend call that POSTs a message body to "messages" and parses the reply
 * as SingleMessageOrNewConversationResponse.
 */
package messages.network

import co.mellalin.messages.data.network.model.detail.SingleMessageOrNewConversationResponse
import co.mellalin.messages.data.network.model.detail.SingleMessageResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

internal interface MessageCreateApi {
	@POST(value = "messages")
	suspend fun createMessage(
		@Body message: SingleMessageResponse
	): Response<SingleMessageOrNewConversationResponse>
}
