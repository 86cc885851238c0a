/*
 * Calls getUnreadCount with the current user's organization id, or -1 when unknown; loadClients
 * reads users, trainers and images from its result.
 */
package app.messages.repository

internal suspend fun ConversationListStore.fetchOrganization() = api.getUnreadCount(
    session.currentUser()?.userOrganization?.id?.toInt() ?: -1
)
