package api.service

import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel
import co.mellalin.workouts.data.WorkoutsResponse
import app.types.s0_2
import xs.b_2
import xs.f_2
import xs.s_2
import xs.u_2

internal interface CoachApi {

    /**
     * The trainer_id path segment is filled from trainerId, and params adds the remaining
     * key-value pairs.
     */
    @f_2("trainers/{trainer_id}/clients")
    suspend fun fetchTrainerClients(
        @s_2("trainer_id") trainerId: Int,
        @u_2 params: MutableMap<String, String>
    ): s0_2<CaltaDorResponseModel>

    @f_2("workouts")
    suspend fun fetchWorkouts(@u_2 params: Map<String, String>): s0_2<WorkoutsResponse>

    /**
     * Unlike the other two paths, this one carries the v2 prefix.
     */
    @b_2("v2/workouts/{workoutId}")
    suspend fun deleteWorkout(@s_2("workoutId") workoutId: Long): s0_2<Unit>
}
