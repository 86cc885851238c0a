package app.lannotia

import app.api.NotificationApi
import app.network.handleResponse
import app.result.NetworkResult
import co.mellalin.activity.data.network.data.NotificationPatchRequestModel
import co.mellalin.activity.data.network.data.NotificationUnreadPatchRequestModel

class NotificationRepository(
    private val api: NotificationApi,
) {
    /**
     * Arguments are forwarded unchanged and the body passes through handleResponse unmapped.
     */
    suspend fun fetchNotifications(pageNumber: Int, pageSize: Int, missingDateMillis: Long): NetworkResult<*> {
        val rawResponse = api.getNotifications(pageNumber, pageSize, missingDateMillis)
        val mappedResponse = handleResponse(rawResponse) { responseData -> responseData }
        return mappedResponse
    }

    /**
     * Calls the notification search endpoint, forwarding the date range strings as given.
     */
    suspend fun searchWorkouts(pageNumber: Int, pageSize: Int, filterFromDate: String, filterToDate: String): NetworkResult<*> {
        val rawResponse = api.searchNotifications(pageNumber, pageSize, filterFromDate, filterToDate)
        val mappedResponse = handleResponse(rawResponse) { it }
        return mappedResponse
    }

    suspend fun fetchFiltered(pageNumber: Int, pageSize: Int, unreadType: String): NetworkResult<*> {
        // The fourth argument is always false here.
        val rawResponse = api.getFilteredNotifications(pageNumber, pageSize, unreadType, false)
        val mappedResponse = handleResponse(rawResponse) { it }
        return mappedResponse
    }

    suspend fun updateUnread(notificationId: Long, isUnread: Boolean): NetworkResult<*> {
        // The flag is nested in a wrapper request body, so only the unread field is sent in the
        // patch.
        val requestBody = NotificationPatchRequestModel(NotificationUnreadPatchRequestModel(isUnread))
        val rawResponse = api.patchNotification(notificationId, requestBody)
        val mappedResponse = handleResponse(rawResponse) { it }
        return mappedResponse
    }
}
