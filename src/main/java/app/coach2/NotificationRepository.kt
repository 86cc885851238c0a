/*
 * Wraps a notification API and a conversation API behind CoachRepository, turning their result
 * wrappers into plain values. A Success yields its payload, and other results rethrow their
 * carried exception, except the profile fallback, which raises an error instead. Counting,
 * read-marking and notification lookup call the notification API directly. Loading a client runs
 * on the StateSource's secondary source and tries the message search first, then the
 * conversation-by-id call.
 */
package app.coach2

import app.auth.SessionProvider
import app.coach.model.CoachClientConversationUiModel
import app.coach.model.NotificationResult
import app.messages.ConversationApi
import app.result.Success
import app.widget.UserRole
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import kotlinx.coroutines.withContext
import sources.StateSource

/**
 * Repository for coach notification operations.
 */
internal class NotificationRepository(
    val api: app.lannotia.NotificationRepository,
    val profileApi: ConversationApi,
    val store: SessionProvider,
    private val dispatchers: StateSource,
) : CoachRepository {

    val cache = mutableMapOf<Long, CoachActivityNotificationUiModel>()
    var generation = 1

    /**
     * Asks for page 1 of 25 with the combined type filter but answers with meta.totalCount, so
     * counts above 25 are still reported; a missing meta or count gives -1.
     */
    override suspend fun countNewComments(): Int {
        return when (val notResult = api.fetchFiltered(
            pageNumber = 1,
            pageSize = NOTIFICATION_PAGE_SIZE,
            unreadType = TARGET_TYPE_FILTER,
        )) {
            is Success -> notResult.value.meta?.totalCount ?: -1
            else -> throw notResult.exception!!
        }
    }

    override suspend fun loadClientProfile(clientId: Int): CoachClientConversationUiModel {
        return withContext(dispatchers.secondarySource()) {
            when (val searchResult = profileApi.searchMessages(clientId, UserRole.CLIENT.value)) {
                is Success -> searchResult.value
                else -> throw searchResult.exception!!
            }.let {
                // With at least one conversation, the first one's id is used and the name comes
                // from the member whose memberId equals clientId; without that member the name is
                // a single space.
                if (it.conversations.isNotEmpty()) {
                    val member = it.conversationMembers.find { member -> member.memberId == clientId }
                    // The labelled return leaves withContext here, so the profile fallback below
                    // runs only when the search found no conversations.
                    return@withContext CoachClientConversationUiModel(
                        conversationId = it.conversations[0].id ?: error("conversation id is null"),
                        clientName = "${member?.userFirstName.orEmpty()} ${member?.userLastName.orEmpty()}",
                        clientImage = member?.userImageUrl.orEmpty()
                    )
                }
            }
            // No conversation found: build the model from the client's profile.
            ((profileApi.getConversationById(clientId.toLong()) as? Success)?.value
                ?: error("couldn't get profile for client id: $clientId"))
                .let {
                    // Fallback chain: client userId picks the user, that user's imageId picks the
                    // image, and any missing link becomes an empty string.
                    val client = it.client
                    val clientProfile = it.users.find { user -> client?.userId == user.id }
                    val avatar = it.images.find { image -> clientProfile?.imageId == image.id }
                    // The conversation id is the negated client id, e.g. client 42 yields -42.
                    return@withContext CoachClientConversationUiModel(
                        conversationId = -clientId,
                        clientName = clientProfile?.fullName.orEmpty(),
                        clientImage = avatar?.imageUrl.orEmpty(),
                    )
                }
        }
    }

    /**
     * Returns the read flag echoed back in the response, not the requested isRead; a response
     * without a notification or flag raises an error.
     */
    override suspend fun markNotificationRead(id: Long, isRead: Boolean) =
        when (val markResult = api.updateUnread(id, isRead)) {
            is Success -> markResult.value.notification?.read
                ?: error("notification can't be marked as read")
            else -> throw markResult.exception!!
        }

    /**
     * Finds the client's first notification with the given target type.
     */
    suspend fun findNotification(clientId: Int, targetType: String) =
        when (val notsResult = api.fetchNotifications(1, NOTIFICATION_PAGE_SIZE_MAX, clientId)) {
            is Success -> notsResult.value.notifications
                .find { it.targetType.equals(targetType, true) }
                .let { notification ->
                    NotificationResult(
                        clientId = notification?.clientId ?: -1,
                        notificationId = notification?.id ?: -1,
                    )
                }
            else -> throw notsResult.exception!!
        }
}

private const val NOTIFICATION_PAGE_SIZE = 25
/**
 * findNotification fetches one page of up to 999 and searches only that page, matching the target
 * type case-insensitively.
 */
private const val NOTIFICATION_PAGE_SIZE_MAX = 999
/**
 * Both types travel as one comma-separated unreadType value.
 */
private const val TARGET_TYPE_FILTER = "new_comment,completed_workout"
