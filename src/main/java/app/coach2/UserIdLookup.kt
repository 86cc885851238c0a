/*
 * Lists active conversations for the current user's trainerId, or for -1 when there is no user or
 * no id.
 */
package app.coach2

import app.auth.SessionStore

internal class UserIdLookup(
    private val store: NotificationRepository,
) {
    suspend operator fun invoke() = store.profileApi.listActiveConversations(
        (store.store as SessionStore).currentUser()?.user?.trainerId?.toInt() ?: -1,
        1,
        999,
    )
}
