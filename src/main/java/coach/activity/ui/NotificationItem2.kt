package coach.activity.ui

/** A row of the coach's activity feed: a notification (NotificationItem) or the load-more row. */
sealed class NotificationItem2

/** The row after the last loaded notification; binding it loads the next page. */
object NotificationDivider : NotificationItem2()
