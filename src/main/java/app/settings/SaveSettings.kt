package app.settings

import app.result.Success
import app.settings.model.CoachNotificationSettings
import co.mellalin.account.coach.data.network.model.SettingsRequestModel
import co.mellalin.account.coach.data.network.model.TrainerRequestModel
import co.mellalin.account.coach.data.network.model.TrainerSettingsRequestModel

/**
 * Saves the coach's pushes on the trainer: for a new comment, a new message and a completed workout. The settings as
 * saved; a refusal throws.
 */
suspend fun SettingsSource.saveSettings(commentPushOn: Boolean, messagePushOn: Boolean, completedWorkoutPushOn: Boolean): CoachNotificationSettings {
    val outcome = trainerRepository.sendTrainerRequest(
        TrainerRequestModel(TrainerSettingsRequestModel(SettingsRequestModel(commentPushOn, messagePushOn, completedWorkoutPushOn)))
    )
    if (outcome !is Success) throw outcome.exception!!
    return CoachNotificationSettings(messagePushOn, commentPushOn, completedWorkoutPushOn)
}
