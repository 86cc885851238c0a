package app.api

import co.mellalin.activity.data.network.data.CoachNotificationResponseModel
import co.mellalin.activity.data.network.data.CoachNotificationsResponseModel
import co.mellalin.activity.data.network.data.NotificationPatchRequestModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/** The coach's activity feed: notifications of the coach's clients, newest first. */
interface NotificationApi {

    /** The notifications about one workout (their target). */
    @GET(value = "notifications")
    suspend fun getNotifications(
        @Query(value = "page") page: Int,
        @Query(value = "per_page") perPage: Int,
        @Query(value = "target_id") targetId: Int,
    ): Response<CoachNotificationsResponseModel>

    /** targetTypes is a comma-separated list of target types; query matches a client's name or the title. */
    @GET(value = "notifications")
    suspend fun searchNotifications(
        @Query(value = "page") page: Int,
        @Query(value = "per_page") perPage: Int,
        @Query(value = "target_type") targetTypes: String,
        @Query(value = "search") query: String,
    ): Response<CoachNotificationsResponseModel>

    /** targetTypes is a comma-separated list of target types. */
    @GET(value = "notifications")
    suspend fun getFilteredNotifications(
        @Query(value = "page") page: Int,
        @Query(value = "per_page") perPage: Int,
        @Query(value = "target_type") targetTypes: String,
        @Query(value = "read") read: Boolean,
    ): Response<CoachNotificationsResponseModel>

    @PATCH(value = "notifications/{id}")
    suspend fun patchNotification(
        @Path(value = "id") id: Long,
        @Body body: NotificationPatchRequestModel,
    ): Response<CoachNotificationResponseModel>
}
