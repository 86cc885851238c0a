/*
 * Finds the first notification whose notifiableId equals screen and returns its clientId and id as
 * a CoachNotificationRef, using -1 for both when none matches.
 */
package app.coach2

import app.coach.model.CoachNotificationRef
import app.result.Failure
import app.result.Success
import co.mellalin.activity.data.network.data.CoachNotificationsResponseModel

internal class CoachNotificationLookup(
    private val store:  NotificationRepository,
    private val limit:  Int,
    private val screen: Int,
) {
    suspend operator fun invoke(): CoachNotificationRef {
        val outcome = store.api.fetchNotifications(1, 999, limit)
        // A Failure is rethrown rather than turned into -1 ids.
        return when (outcome) {
            is Success<*> -> {
                // The cast throws if a Success carries any other type.
                val response = outcome.value as CoachNotificationsResponseModel
                // Only the first match counts, so later duplicates are ignored.
                val match = response.notifications.firstOrNull { it.notifiableId == screen }
                CoachNotificationRef(
                    trainerId      = match?.clientId ?: -1,
                    notificationId = match?.id ?: -1,
                )
            }
            is Failure -> throw outcome.exception
        }
    }
}
