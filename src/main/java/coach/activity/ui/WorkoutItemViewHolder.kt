package coach.activity.ui

import app.binding.NotificationItemBinding
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel

/**
 * A notification's row: onNotificationClick opens it; onBadgeClick gets the notification and its
 * position, to mark it read or unread.
 */
class WorkoutItemViewHolder(
  val binding: NotificationItemBinding,
  val onNotificationClick: Function1<CoachActivityNotificationUiModel, Unit>,
  val onBadgeClick: Function2<CoachActivityNotificationUiModel, Int, Unit>
) : BaseViewHolder(binding)
