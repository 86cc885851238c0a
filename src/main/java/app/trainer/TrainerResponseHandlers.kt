package app.trainer

import app.result.Outcome
import app.result.Success
import co.mellalin.account.coach.data.network.model.TrainerResponseModel

/** Wraps the loaded trainer in Success. */
class ResponseHandler : suspend (TrainerResponseModel) -> Outcome<TrainerResponseModel> {
    override suspend fun invoke(response: TrainerResponseModel): Outcome<TrainerResponseModel> = Success(response)
}

/** An update only reports success; the trainer it returns is not used. */
class UpdateResponseHandler : suspend (TrainerResponseModel) -> Outcome<Unit> {
    override suspend fun invoke(response: TrainerResponseModel): Outcome<Unit> = Success(Unit)
}
