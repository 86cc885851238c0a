/*
 * Sends one message through MessageCreateApi and keeps a working list of messages loaded from
 * MessageCache when the sender is constructed.
 */
package app.messages

import app.auth.SessionProvider
import app.network.handleResponse
import app.result.Outcome
import app.upload.IdPool
import app.upload.MessageCache
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.detail.SingleMessageOrNewConversationResponse
import co.mellalin.messages.data.network.model.detail.SingleMessageResponse
import kotlinx.coroutines.CoroutineScope
import messages.network.MessageCreateApi

internal class MessageSender(
  sessionProvider: SessionProvider,
  @JvmField val store: IdPool,
  @JvmField val source: MessageCache,
  private val remote: MessageCreateApi,
  scope: CoroutineScope,
) {

  /**
   * The loaded items are copied once into a new ArrayList, so this list can change without
   * touching the cache.
   */
  @JvmField val messages = ArrayList(source.loadItems())

  suspend fun sendMessage(request: MessageDto): Any? {
    val dto = SingleMessageResponse(message = request)
    val response = remote.createMessage(message = dto)
    // The handler gets this sender and the original request along with null.
    return handleResponse(
      response,
      SendMessageResponseHandler(this, request, null) as suspend (SingleMessageOrNewConversationResponse) -> Outcome<Any>,
    )
  }
}
