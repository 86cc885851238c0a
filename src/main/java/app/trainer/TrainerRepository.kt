/*
 * Fetches and updates the signed-in user's trainer through TrainerApi. Each call reads the trainer
 * id from the current session, using -1 when there is no user or id, and turns the API response
 * into an Outcome through processResponse and its handler.
 */
package app.trainer

import app.auth.SessionProvider
import app.trainer2.TrainerApi
import app.auth.repository.processResponse
import app.result.Outcome
import co.mellalin.account.coach.data.network.model.TrainerRequestModel
import co.mellalin.account.coach.data.network.model.TrainerResponseModel

class TrainerRepository(
    private val api: TrainerApi,
    private val sessionProvider: SessionProvider
) {
    suspend fun loadCurrentTrainer(): Outcome<TrainerResponseModel> {
        val snapshot = sessionProvider.currentUser()
        val trainerId = snapshot?.user?.trainerId ?: -1L
        return api.getTrainer(trainerId).processResponse(ResponseHandler())
    }

    suspend fun sendTrainerRequest(model: TrainerRequestModel): Outcome<Unit> {
        val snapshot = sessionProvider.currentUser()
        val trainerId = snapshot?.user?.trainerId ?: -1L
        return api.updateTrainer(trainerId, model).processResponse(UpdateResponseHandler())
    }
}
