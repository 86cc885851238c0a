package app.messages.repository

/**
 * Uses -1 as the organization id when the session has no organization.
 */
internal suspend fun ConversationListStore.fetchOrganization() = api.getOrganizationCoaches(
    session.currentUser()?.organization?.id?.toInt() ?: -1
)
