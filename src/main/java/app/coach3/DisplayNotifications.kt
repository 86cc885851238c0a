/*
 * A notifications screen state that carries one page of notifications and an unread flag, with
 * equality, hash and text form over both fields.
 */
package app.coach3

import app.notifications.PaginatedNotifications

class DisplayNotifications(val paginatedNotifications: PaginatedNotifications, var hasUnreadNotification: Boolean) : NotificationsUiState() {
    override fun hashCode(): Int {
        // Page hash times 31 plus the flag's hash, so two states that differ only in the flag
        // usually hash apart.
        return paginatedNotifications.hashCode() * 31 + hasUnreadNotification.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayNotifications) return false
        if (paginatedNotifications != other.paginatedNotifications) return false
        if (hasUnreadNotification != other.hasUnreadNotification) return false
        return true
    }

    override fun toString(): String {
        return "DisplayNotifications(paginatedNotifications=$paginatedNotifications, hasUnreadNotification=$hasUnreadNotification)"
    }
}
