package app.messages

import app.auth.SessionProvider
import app.config.AppConfig
import app.network.handleResponse
import app.upload.IdPool
import app.upload.MessageCache
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.detail.SingleMessageResponse
import messages.network.MessageCreateApi

class MessageSender(
  sessionProvider: SessionProvider,
  private val store: IdPool,
  private val source: MessageCache,
  private val remote: MessageCreateApi,
  appConfig: AppConfig,
) {

  /**
   * Cached items are read once, when the sender is built, into a mutable copy.
   */
  private val messages = source.loadItems().toMutableList()

  suspend fun sendMessage(request: MessageDto): Any? {
    // The outgoing copy has conversation set to null and body emptied, while the response handler
    // still gets the unmodified request.
    val dto = SingleMessageResponse(message = request.copy(conversation = null, body = ""))
    val response = remote.createMessage(request = dto)
    return handleResponse(
      response,
      SendMessageResponseHandler(messageSender = this, request = request),
    )
  }
}
