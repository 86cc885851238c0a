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
    // conversationId covers three cases. -1 is the current user's own trainer, zero or more is an
    // existing conversation, and any other negative value is the negated id of a person.
    val result =
        when {
            conversationId == -1 -> {
                val sessionStore = (session as MessagingRepository).session as SessionStore
                val ownTrainer = sessionStore.currentUser()?.trainerUser
                val trainerImage = sessionStore.currentUser()?.trainerUserImageUrl
                // Missing trainer names become empty strings, so the name can be a single space.
                val displayName = (ownTrainer?.firstName ?: "") + " " + (ownTrainer?.lastName ?: "")
                ConversationDetailUiModel(
                    members =
                        listOf(
                            ConversationMemberUiModel(
                                ownTrainer?.userId?.toInt() ?: -1,
                                ownTrainer?.trainerId?.toInt() ?: -1,
                                displayName,
                                role = UserRole.COACH.value,
                                imageUrl = trainerImage,
                                false,
                            ),
                        ),
                    conversationName = (ownTrainer?.firstName ?: "") + " " + (ownTrainer?.lastName ?: ""),
                    false,
                    imageUrl = trainerImage,
                )
            }

            conversationId >= 0 -> {
                (session as MessagingRepository).loadConversationMembers(conversationId)
            }

            // In coach mode nothing is loaded; one member is built from the passed arguments, with
            // abs(conversationId) as both ids.
            coachMode ->
                ConversationDetailUiModel(
                    members =
                        listOf(
                            ConversationMemberUiModel(
                                abs(conversationId),
                                abs(conversationId),
                                userDisplayName = firstName,
                                role = UserRole.COACH.value,
                                imageUrl = lastName,
                                false,
                            ),
                        ),
                    conversationName = firstName,
                    false,
                    imageUrl = lastName,
                )

            else -> (session as MessagingRepository).loadClientProfile(abs(conversationId))
        }

    // Members are kept so that later sends can look up sender names by member id.
    loadedMessages = result.members
    stateLiveData.k(MessagesState.LoadConversationInfo(result))
}
