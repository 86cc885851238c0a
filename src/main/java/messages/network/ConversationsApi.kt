/*
 * Declares the conversation and messaging endpoints as Retrofit suspend functions, with paths
 * relative to the Retrofit base URL. They list and search conversations, list organization
 * trainers and a trainer's clients, fetch one client, create and fetch conversations, page through
 * and post or delete messages, and mark conversations read or unread. Every call returns a
 * Retrofit Response, so callers check the status code and body themselves instead of getting HTTP
 * errors as exceptions.
 */
package messages.network

import co.mellalin.messages.data.network.model.list.CoachClientResponseModel
import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel
import co.mellalin.messages.data.network.model.list.ConversationMessageRequestModel
import co.mellalin.messages.data.network.model.list.ConversationMessageResponseModel
import co.mellalin.messages.data.network.model.list.ConversationMessagesResponseModel
import co.mellalin.messages.data.network.model.list.ConversationReadRequestModel
import co.mellalin.messages.data.network.model.list.ConversationRequestModel
import co.mellalin.messages.data.network.model.list.ConversationsResponseModel
import co.mellalin.messages.data.network.model.list.DetailConversationResponseModel
import co.mellalin.messages.data.network.model.list.OrganizationCoachesResponseModel


import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ConversationsApi {

	@GET(value = "v2/conversations")
	suspend fun getConversations(
		@Query(value = "page") page: Int,
		@Query(value = "per_page") perPage: Int,
		@Query(value = "sort") sort: String?,
		@Query(value = "search[]") search: String?,
	): Response<ConversationsResponseModel>

	/**
	 * The organization ID goes into the URL path, and there is no paging, so the whole trainer
	 * list comes back in one response.
	 */
	@GET(value = "organizations/{organization_id}/trainers")
	suspend fun getOrganizationTrainers(
		@Path(value = "organization_id") organizationId: Int,
	): Response<OrganizationCoachesResponseModel>

	@GET(value = "clients/{client_id}")
	suspend fun getClient(
		@Path(value = "client_id") clientId: Long,
	): Response<CoachClientResponseModel>

	/**
	 * Lists one trainer's clients with paging; a null sort, state or name filter drops that
	 * parameter from the request.
	 */
	@GET(value = "trainers/{trainer_id}/clients")
	suspend fun getTrainerClients(
		@Path(value = "trainer_id") trainerId: Int,
		@Query(value = "page") page: Int,
		@Query(value = "per_page") perPage: Int,
		@Query(value = "sort") sort: String?,
		@Query(value = "state") state: String?,
		@Query(value = "full_name[]") query: String?,
	): Response<CaltaDorResponseModel>

	/**
	 * Uses the same path as getConversations but filters by member; memberId is non-null, so
	 * member_id is always sent, while member_type is left out when null.
	 */
	@GET("v2/conversations")
	suspend fun getConversationsByMember(
		@Query(value = "page") page: Int,
		@Query(value = "per_page") perPage: Int,
		@Query(value = "member_type") memberType: String?,
		@Query(value = "member_id") memberId: Int,
	): Response<ConversationsResponseModel>

	/**
	 * Sends the request model as the serialized body and gets back the created conversation's
	 * detail.
	 */
	@POST(value = "v2/conversations")
	suspend fun createConversation(
		@Body conversation: ConversationRequestModel,
	): Response<DetailConversationResponseModel>

	/**
	 * Pages through one conversation's messages, with the conversation ID in the path.
	 */
	@GET(value = "v2/conversations/{conversation_id}/messages")
	suspend fun getConversationMessages(
		@Path(value = "conversation_id") conversationID: Int,
		@Query(value = "page") page: Int,
		@Query(value = "per_page") perPage: Int,
	): Response<ConversationMessagesResponseModel>

	@POST(value = "v2/conversations/{conversation_id}/messages")
	suspend fun postConversationMessage(
		@Path(value = "conversation_id") conversationID: Int,
		@Body message: ConversationMessageRequestModel
	): Response<ConversationMessageResponseModel>

	/**
	 * Needs a request body; the Unit response means success is judged only by the status code.
	 */
	@PATCH(value = "v2/conversations/{conversation_id}/read")
	suspend fun markConversationRead(
		@Path(value = "conversation_id") conversationId: Int,
		@Body conversationReadRequest: ConversationReadRequestModel,
	): Response<Unit>

	/**
	 * Sends no body, unlike markConversationRead.
	 */
	@PATCH(value = "v2/conversations/{conversation_id}/unread")
	suspend fun markConversationUnread(
		@Path(value = "conversation_id") conversationId: Int,
	): Response<Unit>

	@GET(value = "v2/conversations/{conversation_id}")
	suspend fun getConversation(
		@Path(value = "conversation_id") conversationID: Int,
	): Response<DetailConversationResponseModel>

	@DELETE(value = "v2/conversations/{conversation_id}/messages/{id}")
	suspend fun deleteConversationMessage(
		@Path(value = "conversation_id") conversationId: Int,
		@Path(value = "id") id: Long?,
	): Response<Unit>
}
