package app.coach3

/** What the coach's activity feed shows: loading, no notifications, the notifications (DisplayNotifications) or an error. */
sealed class NotificationsUiState

object NotificationsLoading : NotificationsUiState()

object NotificationsEmpty : NotificationsUiState()

/** fatal is true unless the caller passes false. */
data class NotificationsFailure(val throwable: Throwable, val fatal: Boolean = true) : NotificationsUiState()
