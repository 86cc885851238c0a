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

import dn.z_2

import app.types.s0_2

import xs.a_2
import xs.b_2
import xs.f_2
import xs.n_2
import xs.o_2
import xs.s_2
import xs.t_2

/**
 * Each brace placeholder in a path has a parameter annotated with exactly that name.
 */
interface ConversationsApi {

	/**
	 * This path is shared with getConversationsByMember and createConversation; the calls differ
	 * only in annotation, query keys and body.
	 */
	@f_2(value = "v2/conversations")
	suspend fun getConversations(
		@t_2(value = "page") page: Int,
		@t_2(value = "per_page") perPage: Int,
		@t_2(value = "sort") sort: String?,
		@t_2(value = "search[]") search: String?,
	): s0_2<ConversationsResponseModel>

	/**
	 * Organization and trainer ids are Int while client ids are Long; keep these in step with the
	 * response models.
	 */
	@f_2(value = "organizations/{organization_id}/trainers")
	suspend fun getOrganizationTrainers(
		@s_2(value = "organization_id") organizationId: Int,
	): s0_2<OrganizationCoachesResponseModel>

	@f_2(value = "clients/{client_id}")
	suspend fun getClient(
		@s_2(value = "client_id") clientId: Long,
	): s0_2<CoachClientResponseModel>

	/**
	 * The bracketed key "full_name[]", like "search[]" above, is sent exactly as written.
	 */
	@f_2(value = "trainers/{trainer_id}/clients")
	suspend fun getTrainerClients(
		@s_2(value = "trainer_id") trainerId: Int,
		@t_2(value = "page") page: Int,
		@t_2(value = "per_page") perPage: Int,
		@t_2(value = "sort") sort: String?,
		@t_2(value = "state") state: String?,
		@t_2(value = "full_name[]") query: String?,
	): s0_2<CaltaDorResponseModel>

	@f_2("v2/conversations")
	suspend fun getConversationsByMember(
		@t_2(value = "page") page: Int,
		@t_2(value = "per_page") perPage: Int,
		@t_2(value = "member_type") memberType: String?,
		@t_2(value = "member_id") memberId: Int,
	): s0_2<ConversationsResponseModel>

	/**
	 * Same path as the listing calls, but carries the conversation as a request body.
	 */
	@o_2(value = "v2/conversations")
	suspend fun createConversation(
		@a_2 conversation: ConversationRequestModel,
	): s0_2<DetailConversationResponseModel>

	@f_2(value = "v2/conversations/{conversation_id}/messages")
	suspend fun getConversationMessages(
		@s_2(value = "conversation_id") conversationID: Int,
		@t_2(value = "page") page: Int,
		@t_2(value = "per_page") perPage: Int,
	): s0_2<ConversationMessagesResponseModel>

	@o_2(value = "v2/conversations/{conversation_id}/messages")
	suspend fun postConversationMessage(
		@s_2(value = "conversation_id") conversationID: Int,
		@a_2 message: ConversationMessageRequestModel
	): s0_2<ConversationMessageResponseModel>

	/**
	 * Marking read carries a request body; marking unread takes none.
	 */
	@n_2(value = "v2/conversations/{conversation_id}/read")
	suspend fun markConversationRead(
		@s_2(value = "conversation_id") conversationId: Int,
		@a_2 conversationReadRequest: ConversationReadRequestModel,
	): s0_2<z_2>

	@n_2(value = "v2/conversations/{conversation_id}/unread")
	suspend fun markConversationUnread(
		@s_2(value = "conversation_id") conversationId: Int,
	): s0_2<z_2>

	@f_2(value = "v2/conversations/{conversation_id}")
	suspend fun getConversation(
		@s_2(value = "conversation_id") conversationID: Int,
	): s0_2<DetailConversationResponseModel>

	/**
	 * Unlike conversationId, the message id is a nullable Long.
	 */
	@b_2(value = "v2/conversations/{conversation_id}/messages/{id}")
	suspend fun deleteConversationMessage(
		@s_2(value = "conversation_id") conversationId: Int,
		@s_2(value = "id") id: Long?,
	): s0_2<z_2>
}
