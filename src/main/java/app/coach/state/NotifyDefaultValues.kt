/*
 * View state that carries the default coach notification settings for display.
 */
package app.coach.state

import app.settings.model.CoachNotificationSettings

data class NotifyDefaultValues(
    val defaultValues: CoachNotificationSettings
) : CoachNotificationsViewState()
