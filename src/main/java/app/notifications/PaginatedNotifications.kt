package app.notifications

import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel

/**
 * The coach's notifications loaded so far: how many are unread ([count], lowered as the screen marks
 * one read), the loaded ones, and whether the server holds more pages.
 */
class PaginatedNotifications(
    var count: Int,
    val items: MutableList<CoachActivityNotificationUiModel>,
    val hasMore: Boolean,
)
