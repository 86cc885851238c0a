package app.api

import co.mellalin.workouts.data.WorkoutsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The coach's exercise library, page by page (page, per_page, sort, query). */
interface CoachWorkoutApi {

    @GET("v2/exercises")
    suspend fun fetchWorkouts(@QueryMap params: Map<String, String>): Response<WorkoutsResponse>
}
