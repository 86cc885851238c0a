package app.coach2

import session.SessionManager

class UserIdLookup(
    private val store: NotificationRepository,
) {
    /**
     * With no session, user or trainer id, -1 is sent instead.
     */
    suspend operator fun invoke() = store.profileApi.fetchUserConversation(
        (store.sessionProvider as SessionManager).currentSession()?.user?.trainerId?.toInt() ?: -1,
        1,
        999,
    )
}
