package app.coach.state

import app.settings.model.CoachNotificationSettings

/** What the coach's notification settings show: loading, the saved switches, or an error (Failure2). */
sealed class CoachNotificationsViewState

object CoachNotificationsLoadingState : CoachNotificationsViewState()

data class CoachNotificationsLoadedState(val settings: CoachNotificationSettings) : CoachNotificationsViewState()
