package app.settings

import app.result.Success
import app.settings.model.CoachNotificationSettings
import app.trainer.TrainerRepository

/** The coach's notification settings, read from the trainer's profile; all on when it can't be loaded. */
class SettingsSource(val trainerRepository: TrainerRepository) : SettingsRepository {
    suspend fun load(): CoachNotificationSettings {
        val outcome = trainerRepository.loadCurrentTrainer()
        if (outcome !is Success) return CoachNotificationSettings(true, true, true)
        val settings = outcome.value.trainer.settings
        return CoachNotificationSettings(
            settings.mobileNotificationsNewMessage,
            settings.mobileNotificationsNewComment,
            settings.mobileNotificationsWorkoutCompleted,
        )
    }

    /** The settings the coach's notifications screen starts from. */
    suspend fun loadNotificationSettings(): CoachNotificationSettings = load()

    /** The settings of the coach [accountId] is signed in as. */
    suspend fun loadSettings(accountId: Long): CoachNotificationSettings = load()
}
