/*
 * A Retrofit interface that gets and updates a trainer by ID. Both calls suspend and return the
 * raw Response, so an HTTP error status does not throw; callers must check the status and the body
 * themselves.
 */
package app.trainer2

import co.mellalin.account.coach.data.network.model.TrainerRequestModel
import co.mellalin.account.coach.data.network.model.TrainerResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface TrainerApi {
    @GET("trainers/{trainer_id}")
    suspend fun getTrainer(
        @Path("trainer_id") trainerId: Long,
    ): Response<TrainerResponseModel>

    @PUT("trainers/{trainer_id}")
    suspend fun updateTrainer(
        @Path("trainer_id") trainerId: Long,
        @Body trainerRequest: TrainerRequestModel
    ): Response<TrainerResponseModel>
}
