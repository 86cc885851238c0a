package app.trainer

import app.auth.SessionProvider
import app.trainer2.TrainerApi
import app.util.ViewUtils
import co.mellalin.account.coach.data.network.model.TrainerRequestModel

class TrainerRepository(
    private val api: TrainerApi,
    private val sessionProvider: SessionProvider
) {
    suspend fun loadCurrentTrainer(): ApiResult<TrainerResponseModel?> {
        val snapshot = sessionProvider.currentUser()
        // With no user or trainer id, -1 is still sent as the id and the request is made.
        val trainerId = snapshot?.user?.trainerId ?: -1L
        return ViewUtils.handleResponse(
            response = api.getTrainer(trainerId),
            responseHandler = ResponseHandler()
        )
    }

    suspend fun sendTrainerRequest(model: TrainerRequestModel): ApiResult<Unit> {
        val snapshot = sessionProvider.currentUser()
        val trainerId = snapshot?.user?.trainerId ?: -1L
        // Updates go through UpdateResponseHandler, not the handler used for loading.
        return ViewUtils.handleResponse(
            response = api.updateTrainer(trainerId, model),
            responseHandler = UpdateResponseHandler()
        )
    }
}
