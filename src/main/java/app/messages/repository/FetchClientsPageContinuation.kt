/*
 * Requests one page of active conversations, with the search query, for the current user's trainer
 * id, or -1 when that id is unknown.
 */
package app.messages.repository

internal suspend fun ConversationListStore.fetchClientsPage(
    pageIndex: Int,
    query: String?,
) = api.listActiveConversations(
    session.currentUser()?.user?.trainerId?.toInt() ?: -1,
    pageIndex,
    search = query
)
