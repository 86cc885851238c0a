/*
 * Declares the workout HTTP endpoints for Retrofit as suspend functions. Each one returns the raw
 * Response, so callers check the status code and the body themselves. Path placeholders are filled
 * from the @Path arguments, and the @Query arguments become URL parameters. Paths are relative to
 * the client's base URL, so the ones without the v2/ prefix reach unversioned endpoints.
 */
package workout2

import co.mellalin.workouts.data.ClientWorkoutDuePatchRequestModel
import co.mellalin.workouts.data.ClientWorkoutPatchRequest
import co.mellalin.workouts.data.ClientWorkoutStatePatchRequestModel
import co.mellalin.workouts.data.SingleCommentRequestResponse
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.WorkoutStatusRequest
import co.mellalin.workouts.data.WorkoutsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface WorkoutApi {

    /**
     * The dates arrive already formatted, and the repository sends them as year-month-day strings.
     * page and per_page choose one slice of the list.
     */
    @GET("v2/clients/{clientId}/workouts")
    suspend fun fetchClientWorkouts(
        @Path("clientId") clientId: Long,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
        @Query("order") order: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<WorkoutsResponse>

    @GET("v2/workouts/{workoutId}")
    suspend fun fetchWorkout(
        @Path("workoutId") workoutId: Long
    ): Response<SingleWorkoutResponse>

    @POST("comments")
    suspend fun postComment(
        @Body comment: SingleCommentRequestResponse
    ): Response<SingleCommentRequestResponse>

    /**
     * Uses the same URL as updateWorkoutState. Only the model type in the body decides which
     * fields the PATCH carries.
     */
    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateWorkoutDue(
        @Path("workoutId") workoutId: Long,
        @Body patchRequestBody: ClientWorkoutPatchRequest<ClientWorkoutDuePatchRequestModel>
    ): Response<SingleWorkoutResponse>

    @PATCH("v2/workouts/{workoutId}")
    suspend fun updateWorkoutState(
        @Path("workoutId") workoutId: Long,
        @Body patchRequestBody: ClientWorkoutPatchRequest<ClientWorkoutStatePatchRequestModel>
    ): Response<SingleWorkoutResponse>

    @PUT("v2/workouts/{workoutId}")
    suspend fun updateWorkoutStatus(@Path("workoutId") workoutId: Long, @Body workoutStatusRequest: WorkoutStatusRequest): Response<SingleWorkoutResponse>

    @PUT("workout_items/{workoutItemId}")
    suspend fun updateWorkoutItem(
        @Path("workoutItemId") workoutItemId: Long,
        @Body singleWorkoutItemJson: SingleWorkoutItemRequestResponse
    ): Response<SingleWorkoutItemRequestResponse>

    /**
     * Retrofit leaves a null query out of the URL, so in that case the search is not filtered by
     * text.
     */
    @GET("v2/workout_items")
    suspend fun fetchWorkoutItems(
        @Query("client_id") clientId: Long,
        @Query("query") query: String?,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("state") state: String
    ): Response<WorkoutsResponse>

    /**
     * Retrofit repeats ids[] once for each list element, and an empty list sends no ids parameter
     * at all.
     */
    @GET("exercises")
    suspend fun fetchExercises(
        @Query("ids[]") ids: List<Long>
    ): Response<WorkoutsResponse>
}
