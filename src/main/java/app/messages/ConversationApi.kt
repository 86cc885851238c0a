/*
 * Turns ConversationsApi calls for conversations, messages, clients and organization trainers into
 * Outcome values through the shared handleResponse helper. Each suspend method makes one remote
 * call, then passes the response to handleResponse with a mapper for that call. Only
 * fetchConversation checks the status code first, and it skips the mapper on 204. The class holds
 * no state except the api, so the calls are independent and can run in any order.
 */
package app.messages

import app.network.handleResponse
import app.result.Outcome
import app.result.Success
import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel
import co.mellalin.messages.data.network.model.list.CoachClientResponseModel
import co.mellalin.messages.data.network.model.list.ConversationMessageResponseModel
import co.mellalin.messages.data.network.model.list.ConversationMessagesResponseModel
import co.mellalin.messages.data.network.model.list.ConversationsResponseModel
import co.mellalin.messages.data.network.model.list.DetailConversationResponseModel
import co.mellalin.messages.data.network.model.list.OrganizationCoachesResponseModel
import co.mellalin.messages.data.network.model.list.ConversationMessageRequestModel
import co.mellalin.messages.data.network.model.list.ConversationReadRequestModel
import co.mellalin.messages.data.network.model.list.ConversationRequestModel
import messages.network.ConversationsApi

/**
 * Each method makes one call on ConversationsApi and passes its response to handleResponse with a
 * mapper, returning the mapped Outcome.
 */
internal class ConversationApi(private val api: ConversationsApi) {

  suspend fun createConversation(request: ConversationRequestModel): Outcome<DetailConversationResponseModel> {
    val response = api.createConversation(conversation = request)
    // The mapper is built with a null argument and cast, so handleResponse gets a suspend function
    // from the detail model to an Outcome of that same model.
    return handleResponse(response, ConversationDetailModelMapper(null) as suspend (DetailConversationResponseModel) -> Outcome<DetailConversationResponseModel>)
  }

  /**
   * Calls deleteConversationMessage with the conversation id and clientTrainersId, which may be
   * null, and returns Unit instead of a model.
   */
  suspend fun fetchConversation(
    id: Int,
    clientTrainersId: Long?,
  ): Outcome<Unit> {
    val response = api.deleteConversationMessage(conversationId = id, id = clientTrainersId)
    // Branching on the code first means the mapper below is only created for codes other than 204.
    return when (response.code()) {
      // 204 No Content: nothing to map, report success
      204 -> Success(Unit)
      else -> {
        // For any code other than 204, the status code is passed into ConversationPageFetchFlow
        // together with null, and handleResponse then processes the response.
        handleResponse(
          response,
          ConversationPageFetchFlow(response.code(), null) as suspend (Unit) -> Outcome<Unit>,
        )
      }
    }
  }

  suspend fun getConversationById(id: Long): Outcome<CoachClientResponseModel> {
    // Looks up a client through getClient; this id is a Long, while the other methods take Int
    // ids.
    val response = api.getClient(clientId = id)
    return handleResponse(response, CoachClientResultMapper(null) as suspend (CoachClientResponseModel) -> Outcome<CoachClientResponseModel>)
  }

  suspend fun deleteConversation(id: Int): Outcome<DetailConversationResponseModel> {
    // Fetches the conversation by id through getConversation, and the reply is mapped as a detail
    // conversation.
    val response = api.getConversation(conversationID = id)
    return handleResponse(response, ConversationDetailResultMapper(null) as suspend (DetailConversationResponseModel) -> Outcome<DetailConversationResponseModel>)
  }

  suspend fun listConversations(
    id: Int,
    page: Int,
    pageSize: Int,
  ): Outcome<ConversationMessagesResponseModel> {
    // page and pageSize are forwarded unchanged as page and perPage, so the caller decides where
    // paging starts.
    val response = api.getConversationMessages(conversationID = id, page = page, perPage = pageSize)
    return handleResponse(response, ConversationMessagesResultMapper(null) as suspend (ConversationMessagesResponseModel) -> Outcome<ConversationMessagesResponseModel>)
  }

  suspend fun searchMessages(clientTrainersId: Int, query: String): Outcome<ConversationsResponseModel> {
    // Asks for page 1 with one item per page, sending query as memberType and clientTrainersId as
    // memberId.
    val response = api.getConversationsByMember(
      page = 1,
      perPage = 1,
      memberType = query,
      memberId = clientTrainersId,
    )
    return handleResponse(response, ConversationsResultMapper(null) as suspend (ConversationsResponseModel) -> Outcome<ConversationsResponseModel>)
  }

  suspend fun getMessages(
    trainerId: Int,
    page: Int,
    sort: String,
    search: String?,
  ): Outcome<ConversationsResponseModel> {
    // Arguments are passed by position, so their order must match the getConversations parameters:
    // trainerId, page, sort, search.
    val response = api.getConversations(
      trainerId,
      page,
      sort,
      search,
    )
    return handleResponse(response, ConversationsPageResultMapper(null) as suspend (ConversationsResponseModel) -> Outcome<ConversationsResponseModel>)
  }

  suspend fun getUnreadCount(id: Int): Outcome<OrganizationCoachesResponseModel> {
    // Fetches the trainers of organization id, so the result is an
    // OrganizationCoachesResponseModel and not a number.
    val response = api.getOrganizationTrainers(organizationId = id)
    return handleResponse(response, OrganizationCoachesResultMapper(null) as suspend (OrganizationCoachesResponseModel) -> Outcome<OrganizationCoachesResponseModel>)
  }

  suspend fun listActiveConversations(
    organizationId: Int,
    page: Int = 1,
    pageSize: Int = 25,
    sort: String = "full_name:asc",
    search: String? = null,
  ): Outcome<CaltaDorResponseModel> {
    // organizationId is sent as trainerId and state is always active; with the defaults this
    // requests page 1 with 25 clients sorted by full_name ascending.
    val response =
      api.getTrainerClients(
        trainerId = organizationId,
        page = page,
        perPage = pageSize,
        sort = sort,
        state = "active",
        query = search,
      )
    // From here on, each mapper is created with no arguments and needs no cast.
    return handleResponse(response, ListActiveConversationsMapper())
  }

  suspend fun getConversation(id: Int): Outcome<Unit> {
    // Sends markConversationUnread for the id, and the reply maps to Unit.
    val response = api.markConversationUnread(conversationId = id)
    return handleResponse(response, GetConversationMapper())
  }

  suspend fun markAsRead(
    id: Int,
    request: ConversationReadRequestModel,
  ): Outcome<Unit> {
    // The read request body is sent together with the conversation id.
    val response = api.markConversationRead(conversationId = id, conversationReadRequest = request)
    return handleResponse(response, MarkAsReadMapper())
  }

  suspend fun postMessage(
    id: Int,
    request: ConversationMessageRequestModel,
  ): Outcome<ConversationMessageResponseModel> {
    // Posts the message body to conversation id, and the reply maps to a
    // ConversationMessageResponseModel.
    val response = api.postConversationMessage(conversationID = id, message = request)
    return handleResponse(response, PostMessageMapper())
  }
}
