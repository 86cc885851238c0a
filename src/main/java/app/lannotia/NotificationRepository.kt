/*
 * Forwards notification requests to NotificationApi, one API call per method, passing each raw
 * response through handleResponse with a lambda that wraps the body in Success. The methods hold
 * no state of their own beyond the api, so they can be called in any order.
 */
package app.lannotia

import app.api.NotificationApi
import app.network.handleResponse
import app.result.Outcome
import app.result.Success
import co.mellalin.activity.data.network.data.CoachNotificationResponseModel
import co.mellalin.activity.data.network.data.CoachNotificationsResponseModel
import co.mellalin.activity.data.network.data.NotificationPatchRequestModel
import co.mellalin.activity.data.network.data.NotificationUnreadPatchRequestModel

class NotificationRepository(
    private val api: NotificationApi,
) {
    suspend fun fetchNotifications(pageNumber: Int, pageSize: Int, clientId: Int): Outcome<CoachNotificationsResponseModel> {
        val rawResponse = api.getNotifications(pageNumber, pageSize, clientId)
        // How a failed response is turned into an Outcome is left to handleResponse; this lambda
        // only handles the body.
        val mappedResponse = handleResponse(rawResponse) { responseData -> Success(responseData) }
        return mappedResponse
    }

    /**
     * Calls the notification search endpoint: the target types (filterFromDate) and the search text
     * (filterToDate), forwarded as given.
     */
    suspend fun searchWorkouts(pageNumber: Int, pageSize: Int, filterFromDate: String, filterToDate: String): Outcome<CoachNotificationsResponseModel> {
        val rawResponse = api.searchNotifications(pageNumber, pageSize, filterFromDate, filterToDate)
        val mappedResponse = handleResponse(rawResponse) { Success(it) }
        return mappedResponse
    }

    suspend fun fetchFiltered(pageNumber: Int, pageSize: Int, unreadType: String): Outcome<CoachNotificationsResponseModel> {
        // The fourth argument is fixed at false, so callers of fetchFiltered cannot set it.
        val rawResponse = api.getFilteredNotifications(pageNumber, pageSize, unreadType, false)
        val mappedResponse = handleResponse(rawResponse) { Success(it) }
        return mappedResponse
    }

    suspend fun updateUnread(notificationId: Long, isUnread: Boolean): Outcome<CoachNotificationResponseModel> {
        // The flag is nested two levels deep; for example updateUnread(42, false) sends
        // NotificationPatchRequestModel(NotificationUnreadPatchRequestModel(false)) to
        // patchNotification for id 42.
        val requestBody = NotificationPatchRequestModel(NotificationUnreadPatchRequestModel(isUnread))
        val rawResponse = api.patchNotification(notificationId, requestBody)
        val mappedResponse = handleResponse(rawResponse) { Success(it) }
        return mappedResponse
    }
}
