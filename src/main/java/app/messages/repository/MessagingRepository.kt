/*
 * Turns remote conversation responses into ConversationDetailUiModel values for the two
 * ConversationRepository lookups. loadConversationMembers builds a detail from the active members
 * of one conversation and picks its title by the group flag. loadClientProfile builds a one-member
 * detail from a single client, its user and that user's image. Both suspend on the api, return
 * only on Success and throw otherwise. The class keeps no state beyond the injected api and
 * session, and neither method reads the session.
 */
package app.messages.repository

import app.auth.SessionProvider
import app.messages.ConversationApi
import app.result.Success
import app.widget.UserRole
import conversations.ui.ConversationDetailUiModel
import conversations.ui.ConversationMemberUiModel
import mappers.toUiModel

internal class MessagingRepository(
    private val remote: ConversationApi,
    private val session: SessionProvider,
) : ConversationRepository {

    override suspend fun loadConversationMembers(conversationId: Int): ConversationDetailUiModel {
        // Only members with active == true are mapped; any non-Success result rethrows its stored
        // exception.
        return when (val result = remote.deleteConversation(conversationId)) {
            is Success -> {
                val data = result.value
                val isGroup = data.conversation?.group ?: false
                val members = data.conversationMembers
                    .filter { it.active == true }
                    .map { it.toUiModel() }
                // first throws NoSuchElementException when no member has a non-blank memberType
                // and isSelfUser false; its imageUrl becomes profileImage.
                val selfUser = members
                    .filter { !it.memberType.isNullOrBlank() }
                    .first { !it.isSelfUser }
                // A missing conversation counts as one-to-one, whose title is the first non-self
                // member's name, or null if there is none.
                val displayName: String? = if (!isGroup) {
                    members.firstOrNull { !it.isSelfUser }?.name
                } else {
                    data.conversation?.title
                }
                ConversationDetailUiModel(
                    members = members,
                    title = displayName,
                    isGroupConversation = isGroup,
                    profileImage = selfUser.imageUrl
                )
            }

            else -> throw result.exception!!
        }
    }

    override suspend fun loadClientProfile(clientId: Int): ConversationDetailUiModel {
        // Any non-Success result, whatever its cause, is replaced by a generic Exception.
        return when (val result = remote.getConversationById(clientId.toLong())) {
            is Success -> {
                val data = result.value
                val client = data.client
                // The user is matched by the client's userId and the image by the user's imageId;
                // a missing match falls back to -1, an empty name or a null image.
                val user = data.users.find { client?.userId == it.id }
                val image = data.images.find { user?.imageId == it.id }
                // Exactly one member is built; memberType is the COACH value only when isTrainer
                // is true, and isSelfUser is always false.
                ConversationDetailUiModel(
                    members = listOf(
                        ConversationMemberUiModel(
                            id = client?.id?.toInt() ?: -1,
                            memberId = user?.id?.toInt() ?: -1,
                            name = user?.fullName ?: "",
                            memberType = if (user?.isTrainer == true) UserRole.COACH.value else UserRole.CLIENT.value,
                            imageUrl = image?.imageUrl,
                            isSelfUser = false
                        )
                    ),
                    title = user?.fullName ?: "",
                    isGroupConversation = false,
                    profileImage = image?.imageUrl
                )
            }

            else -> throw Exception("Couldn't find a user for this Id.")
        }
    }
}
