/*
 * Wraps one activity notification model as a NotificationItem2 list entry.
 */
package coach.activity.ui

import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel

class NotificationItem(val notification: CoachActivityNotificationUiModel) : NotificationItem2()
