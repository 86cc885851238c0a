package app.trainer2

import co.mellalin.account.coach.data.network.model.TrainerRequestModel
import co.mellalin.account.coach.data.network.model.TrainerResponseModel
import app.types.s0_2
import xs.a_2
import xs.f_2
import xs.p_2
import xs.s_2

/**
 * Both calls use the trainers/{trainer_id} path, and trainerId fills the placeholder.
 */
interface TrainerApi {
    @f_2("trainers/{trainer_id}")
    suspend fun getTrainer(
        @s_2("trainer_id") trainerId: Long,
    ): s0_2<TrainerResponseModel>

    /**
     * updateTrainer also sends a TrainerRequestModel and gets back the same response model as
     * getTrainer.
     */
    @p_2("trainers/{trainer_id}")
    suspend fun updateTrainer(
        @s_2("trainer_id") trainerId: Long,
        @a_2 trainerRequest: TrainerRequestModel
    ): s0_2<TrainerResponseModel>
}
