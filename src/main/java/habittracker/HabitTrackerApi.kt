/*
 * Declares the Retrofit endpoints for a client's habit trackers and goal, each a suspend call that
 * returns the raw Response so callers can inspect status codes before using the body.
 */
package habittracker

import com.mellalin.habittracker.data.network.GetHabitTrackingDataResponse
import com.mellalin.habittracker.data.network.HabitGoalResponse
import com.mellalin.habittracker.data.network.HabitTrackingForDateRequest
import com.mellalin.habittracker.data.network.HabitTrackingForDateResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * used to get data related to habit tracker
 */

interface HabitTrackerApi {

    /**
     * Every entry of param is appended as a query parameter; an empty map sends the bare path.
     */
    @Headers("Accept: application/json")
    @GET("clients/{id}/habit_trackers")
    suspend fun getHabitTrackers(
        @Path("id") clientId: Long,
        @QueryMap param: Map<String, String>
    ): Response<GetHabitTrackingDataResponse>

    /**
     * Updating addresses an existing tracker by trackingId with PUT, while creation below posts
     * the same request type to the collection path.
     */
    @Headers("Accept: application/json")
    @PUT("clients/{clientId}/habit_trackers/{trackingId}")
    suspend fun updateHabitTracker(
        @Path("clientId") clientId: Long,
        @Path("trackingId") trackingId: Int,
        @Body request: HabitTrackingForDateRequest
    ): Response<HabitTrackingForDateResponse>

    @Headers("Accept: application/json")
    @POST("clients/{id}/habit_trackers")
    suspend fun createHabitTracker(
        @Path("id") clientId: Long,
        @Body request: HabitTrackingForDateRequest
    ): Response<HabitTrackingForDateResponse>

    @Headers("Accept: application/json")
    @GET("clients/{id}/goal")
    suspend fun getHabitGoal(
        @Path("id") clientId: Long
    ): Response<HabitGoalResponse>
}
