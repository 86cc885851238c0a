package app.notifications

/**
 * The titles of a pushed comment's notification, for a client and for a coach. The server words the title for the
 * one it is sent to, so both keep it, trimmed.
 */
object NotificationFormatter {
    fun formatClientCommentTitle(title: String): String = title.trim()

    fun formatTrainerCommentTitle(title: String): String = title.trim()
}
