/*
 * Builds one page of a coach's activity notifications. It first picks the page to request from the
 * repository's generation counter and clears the cache where needed. It then starts three requests
 * at once in the caller's scope: clients, the notification page and the unread count. Each
 * notification becomes a UI model with its client's name and image, a relative time and related
 * unread ids. Results are merged into the repository cache by id, so the returned list holds every
 * cached page in ascending id order.
 */
package app.coach2

import app.result.Failure
import app.result.Success
import app.coach.model.ActivityNotificationType
import app.coach.model.CaltaDorUiModel
import app.notifications.PaginatedNotifications
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import app.util.time.parseWithZone
import app.util.time.toRelativeTime
import app.widget.DateFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.joda.time.DateTime
import org.joda.time.Period

internal suspend fun CoroutineScope.loadCoachNotifications(
    refreshing: Boolean,
    query: String?,
    paging: Boolean,
    repository: NotificationRepository,
    filterUnread: Boolean,
): PaginatedNotifications {
    // A refresh, or a non-blank query without paging, clears the cache and starts at page 1.
    // Paging asks for generation + 1 without touching the cache, so generation 3 requests page 4.
    // A blank query without paging asks for the current generation again and clears the cache only
    // when that is page 1.
    val nextPage = when {
        refreshing -> {
            repository.cache.clear(); repository.generation = 1; 1
        }

        query.isNullOrBlank() || paging -> if (paging) repository.generation + 1 else {
            if (repository.generation == 1) repository.cache.clear()
            repository.generation
        }

        else -> {
            repository.cache.clear(); repository.generation = 1; 1
        }
    }
    val clientsDeferred = async { UserIdLookup(repository)() }
    val notificationsDeferred = async { CommentSubmit(filterUnread, repository, nextPage, query.orEmpty())() }
    val countDeferred = async { RefreshSession(repository)() }
    val clientsResult = clientsDeferred.await()
    val unreadCount = countDeferred.await()
    return when (val notifResult = notificationsDeferred.await()) {
        is Success -> {
            val data = notifResult.value
            // The generation only moves once a page arrives, so a failed paging call leaves it
            // unchanged and the next paging call asks for the same page.
            data.meta?.let { repository.generation = it.page }
            // A failed client request throws IllegalStateException even though the notifications
            // arrived.
            val clients = (clientsResult as? Success)?.value
                ?: error("Couldn't find clients for the coach")
            // Keyed by client id; a client without a matching user gets user id -1 and an empty
            // name and image.
            val clientMap = mutableMapOf<Long?, CaltaDorUiModel>()
            clients.clients.forEach { clientDto ->
                val user = clients.users.firstOrNull { it.id == clientDto.userId }
                clientMap[clientDto.id] = CaltaDorUiModel(
                    user?.id?.toInt() ?: -1,
                    user?.fullName.orEmpty(),
                    clients.images.firstOrNull { it.id == user?.imageId }?.imageUrl.orEmpty()
                )
            }
            val newNotifications = mutableListOf<CoachActivityNotificationUiModel>()
            // Related ids are searched only within this page, and they include the notification's
            // own id when it is unread.
            data.notifications.forEach { original ->
                val relatedUnread = data.notifications
                    .filter { it.read == false && it.targetId == original.targetId }
                    .map { it.id.toLong() }
                val parsedDate = parseWithZone(
                    original.notifiedAt,
                    DateFormats.ACTIVITY_NOTIFICATIONS_TIME_STAMP
                )
                // When the timestamp can't be parsed, duration is null and the current time is
                // passed instead.
                val duration = parsedDate?.let { Period(it, DateTime()) }
                // A missing clientId looks up key -1, which finds no client unless one has that
                // id, leaving name and image empty.
                val key = original.clientId?.toLong() ?: -1
                val clientUi = clientMap[key]
                newNotifications.add(
                    CoachActivityNotificationUiModel(
                        original.id,
                        clientUi?.clientName.orEmpty(),
                        original.clientId ?: 0,
                        original.title.orEmpty(),
                        original.read ?: false,
                        toRelativeTime(duration, parsedDate ?: DateTime()),
                        when (original.event) {
                            // Any event other than these two throws IllegalStateException and
                            // fails the whole page.
                            ActivityNotificationType.NEW_COMMENT.value -> ActivityNotificationType.NEW_COMMENT
                            ActivityNotificationType.COMPLETED_WORKOUT.value -> ActivityNotificationType.COMPLETED_WORKOUT
                            else -> error("Couldn't match current event")
                        },
                        clientUi?.clientImageUrl.orEmpty(),
                        original.targetId?.toLong() ?: 0,
                        relatedUnread
                    )
                )
            }
            // Writing by id lets a reloaded notification replace its older copy instead of being
            // added twice.
            newNotifications.forEach { repository.cache[it.id.toLong()] = it }
            val sortedList = repository.cache.values.sortedBy { it.id }.toMutableList()
            // More pages exist while meta's page is below totalPages; with no meta both default to
            // 0, so no further page is reported.
            PaginatedNotifications(
                unreadCount,
                sortedList,
                (data.meta?.page ?: 0) < (data.meta?.totalPages ?: 0)
            )
        }

        is Failure -> throw notifResult.exception
    }
}
