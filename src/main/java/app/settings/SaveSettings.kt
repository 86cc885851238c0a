package app.settings

import app.result.Success
import app.settings.model.CoachNotificationSettings
import co.mellalin.account.coach.data.network.model.SettingsRequestModel
import co.mellalin.account.coach.data.network.model.TrainerRequestModel
import co.mellalin.account.coach.data.network.model.TrainerSettingsRequestModel

/**
 * Saves the coach's pushes on the trainer: newClientPushOn for a new comment, clientMessagePushOn for a
 * new message, principalMessage for a completed workout. The settings as saved; a refusal throws.
 */
suspend fun SettingsSource.saveSettings(newClientPushOn: Boolean, clientMessagePushOn: Boolean, principalMessage: Boolean): CoachNotificationSettings {
    val outcome = trainerRepository.sendTrainerRequest(
        TrainerRequestModel(TrainerSettingsRequestModel(SettingsRequestModel(newClientPushOn, clientMessagePushOn, principalMessage)))
    )
    if (outcome !is Success) throw outcome.exception!!
    return CoachNotificationSettings(clientMessagePushOn, newClientPushOn, principalMessage)
}
