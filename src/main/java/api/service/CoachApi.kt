/*
 * Declares Retrofit suspend endpoints for listing a trainer's clients and workouts, filtered by
 * caller-built query maps, and for deleting one workout.
 */
package api.service

import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel
import co.mellalin.workouts.data.WorkoutsResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CoachApi {

    @GET("trainers/{trainer_id}/clients")
    suspend fun fetchTrainerClients(
        @Path("trainer_id") trainerId: Int,
        @QueryMap params: MutableMap<String, String>
    ): Response<CaltaDorResponseModel>

    @GET("workouts")
    suspend fun fetchWorkouts(@QueryMap params: Map<String, String>): Response<WorkoutsResponse>

    /**
     * The Unit body means callers read only the response status to learn whether deletion worked.
     */
    @DELETE("v2/workouts/{workoutId}")
    suspend fun deleteWorkout(@Path("workoutId") workoutId: Long): Response<Unit>
}
