package app.messages

import app.network.handleResponse
import app.result.Success
import co.mellalin.messages.data.network.model.list.ConversationMessageRequestModel
import co.mellalin.messages.data.network.model.list.ConversationReadRequestModel
import co.mellalin.messages.data.network.model.list.ConversationRequestModel
import messages.network.ConversationsApi

/**
 * Each method makes one call on ConversationsApi and passes its response to handleResponse with a
 * mapper, returning the result untyped as Any?.
 */
class ConversationApi(private val api: ConversationsApi) {

  suspend fun createConversation(request: ConversationRequestModel): Any? {
    val response = api.createConversation(request = request)
    return handleResponse(response, ConversationDetailModelMapper())
  }

  suspend fun fetchConversation(
    id: Int,
    clientTrainersId: Long?,
  ): Any? {
    val response = api.fetchConversation(id = id, lastMessageId = clientTrainersId)
    // The status is checked before mapping, so a 204 never reaches handleResponse or the page
    // fetch flow.
    return when (response.response.code) {
      // 204 No Content: nothing to map, report success
      204 -> Success(Unit)
      else -> {
        handleResponse(
          response,
          ConversationPageFetchFlow(
            fetchLimit = response.response.code,
          ),
        )
      }
    }
  }

  suspend fun getConversationById(id: Long): Any? {
    val response = api.getClient(id = id)
    return handleResponse(response, CoachClientResultMapper())
  }

  suspend fun deleteConversation(id: Int): Any? {
    val response = api.deleteConversation(id = id)
    return handleResponse(response, ConversationDetailResultMapper())
  }

  suspend fun listConversations(
    id: Int,
    page: Int,
    pageSize: Int,
  ): Any? {
    val response = api.getConversationMessages(id = id, page = page, pageSize = pageSize)
    return handleResponse(response, ConversationMessagesResultMapper())
  }

  suspend fun searchMessages(clientTrainersId: Int, query: String): Any? {
    // Only the first page is requested, holding a single item.
    val response = api.searchMessages(
      page = 1,
      pageSize = 1,
      identifier = query,
      archived = clientTrainersId,
    )
    return handleResponse(response, ConversationsResultMapper())
  }

  suspend fun getMessages(
    trainerId: Int,
    page: Int,
    sort: String,
    search: String,
  ): Any? {
    // Arguments are passed by position, so their order must match the parameter order of
    // getMessages.
    val response = api.getMessages(
      trainerId,
      page,
      sort,
      search,
    )
    return handleResponse(response, ConversationsPageResultMapper())
  }

  suspend fun getUnreadCount(id: Int): Any? {
    val response = api.getOrganizationTrainers(id = id)
    return handleResponse(response, OrganizationCoachesResultMapper())
  }

  /**
   * Defaults ask for the first page of 25, sorted by full_name ascending, with no search filter.
   */
  suspend fun listActiveConversations(
    organizationId: Int,
    page: Int = 1,
    pageSize: Int = 25,
    sort: String = "full_name:asc",
    search: String? = null,
  ): Any? {
    // Status is fixed to "active", so callers cannot list conversations with any other status
    // here.
    val response =
      api.listConversationsByStatus(
        organizationId = organizationId,
        page = page,
        pageSize = pageSize,
        sort = sort,
        status = "active",
        search = search,
      )
    return handleResponse(response, ListActiveConversationsMapper())
  }

  suspend fun getConversation(id: Int): Any? {
    val response = api.markConversationUnread(id = id)
    return handleResponse(response, GetConversationMapper())
  }

  suspend fun markAsRead(
    id: Int,
    request: ConversationReadRequestModel,
  ): Any? {
    val response = api.markAsRead(id = id, request = request)
    return handleResponse(response, MarkAsReadMapper())
  }

  suspend fun postMessage(
    id: Int,
    request: ConversationMessageRequestModel,
  ): Any? {
    val response = api.postConversationMessage(id = id, request = request)
    return handleResponse(response, PostMessageMapper())
  }
}
