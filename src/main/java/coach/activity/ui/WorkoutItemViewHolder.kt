package coach.activity.ui

import app.binding.NotificationItemBinding

/**
 * onBadgeClick takes the position, the notification id and the requested read state, in that
 * order.
 */
class WorkoutItemViewHolder(
  val binding: NotificationItemBinding,
  val onItemClick: Function1<Int, Unit>,
  val onBadgeClick: Function3<Int, Int, Boolean, Unit>
) : BaseViewHolder(binding)
