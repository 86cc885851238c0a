/*
 * Builds the header model for a conversation and stores its members in loadedMessages, which later
 * page loads and sender-name lookups read. The conversationId picks the source. An id of -1 builds
 * a single coach member from the signed-in user's trainer, and a non-negative id loads the members
 * from the messaging repository. Any other negative id stands for a person with the id
 * abs(conversationId): in coach mode that person is built as a coach from the given names,
 * otherwise a client profile is loaded.
 */
package app.messages3

import app.auth.SessionStore
import app.messages.repository.MessagingRepository
import app.widget.UserRole
import conversations.ui.ConversationDetailUiModel
import conversations.ui.ConversationMemberUiModel
import kotlin.math.abs

internal suspend fun MessageListViewModel.resolveConversation(
    conversationId: Int,
    coachMode: Boolean,
    firstName: String?,
    lastName: String?,
) {
    val result =
        when {
            // When no user or trainer is stored, the ids fall back to -1 and the names to empty
            // strings, which gives a display name and title of a single space.
            conversationId == -1 -> {
                val sessionStore = userSession as SessionStore
                val ownTrainer = sessionStore.currentUser()?.trainerUser
                val trainerImage = sessionStore.currentUser()?.trainerUserImageUrl
                val displayName = (ownTrainer?.firstName ?: "") + " " + (ownTrainer?.lastName ?: "")
                ConversationDetailUiModel(
                    members =
                        listOf(
                            ConversationMemberUiModel(
                                ownTrainer?.id?.toInt() ?: -1,
                                ownTrainer?.trainerId?.toInt() ?: -1,
                                displayName,
                                memberType = UserRole.COACH.value,
                                imageUrl = trainerImage,
                                false,
                            ),
                        ),
                    title = (ownTrainer?.firstName ?: "") + " " + (ownTrainer?.lastName ?: ""),
                    false,
                    profileImage = trainerImage,
                )
            }

            conversationId >= 0 -> {
                (session as MessagingRepository).loadConversationMembers(conversationId)
            }

            // Example: -42 in coach mode gives both member ids as 42. Here lastName is passed as
            // the image URL and the profile image, and firstName as the name and the title.
            coachMode ->
                ConversationDetailUiModel(
                    members =
                        listOf(
                            ConversationMemberUiModel(
                                abs(conversationId),
                                abs(conversationId),
                                name = firstName.orEmpty(),
                                memberType = UserRole.COACH.value,
                                imageUrl = lastName,
                                false,
                            ),
                        ),
                    title = firstName,
                    false,
                    profileImage = lastName,
                )

            else -> (session as MessagingRepository).loadClientProfile(abs(conversationId))
        }

    loadedMessages = result.members
    stateLiveData.postValue(LoadConversationInfo(result))
}
