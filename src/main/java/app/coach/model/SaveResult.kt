package app.coach.model

/** A notification marked read or unread: the coach's unread count after it, its row and its new read flag. */
data class SaveResult(val unreadCount: Int, val position: Int, val isRead: Boolean)
