/*
 * Loads a page of client conversations and, on the first page only, the organization's coaches,
 * turning both into list items through buildItems. The clients request starts first and runs while
 * the ids of members already in one-to-one conversations are collected. Those ids are used to drop
 * coaches and clients who already have a conversation. The store's nextPage is read to pick the
 * page and updated from the response meta. The returned Boolean says whether more pages remain.
 */
package app.messages.repository

import app.result.Success
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ConversationListStore.loadClients(
    loadMore: Boolean,
    query: String?,
): Boolean = coroutineScope {
    // With nextPage = 1, a load-more asks for page 2 and skips the coach block, while a refresh
    // asks for page 1 again.
    val targetPage = if (loadMore) nextPage + 1 else nextPage
    val clientsRequest = async { fetchClientsPage(targetPage, query) }

    // Group conversations are skipped, so a user who appears only in group chats can still be
    // listed.
    val claimedUserIds = items.values
        .filter { !it.isGroupConversation }
        .flatMap { conv -> conv.conversationMembers.map { it.id } }
        .toSet()

    val clientsResult = clientsRequest.await()

    // Organization coaches are only fetched together with the first page.
    if (targetPage == 1) {
        // Started and awaited at once, so this call runs after the clients response has arrived
        // rather than alongside it.
        val organizationResult = async { fetchOrganization() }.await()
        (organizationResult as? Success)?.value?.let { response ->
            val reshapedCoaches = response.users
                .orEmpty()
                .mapNotNull { user ->
                    val trainer = response.trainers.find { it.userId == user.id }
                    if (claimedUserIds.contains(trainer?.id?.toInt())) {
                        null
                    } else {
                        user.copy(clientId = trainer?.id)
                    }
                }
            // A blank or null query keeps every coach; otherwise a coach stays on a case-sensitive
            // prefix match or a case-insensitive substring match.
            val filtered = if (query.isNullOrBlank()) {
                reshapedCoaches
            } else {
                reshapedCoaches.filter {
                    it.fullName.startsWith(query) ||
                        it.fullName.lowercase().contains(query.lowercase())
                }
            }
            buildItems(
                trainers = ArrayList(filtered),
                images = response.images,
                callingRoleIsCoach = true,
            )
        }
    }

    (clientsResult as? Success)?.value?.let { response ->
        response.meta?.let { nextPage = it.page }
        val reshapedClients = response.users
            .orEmpty()
            .mapNotNull { user ->
                val client = response.clients.find { it.userId == user.id }
                // Same exclusion as for coaches, keyed on the client record matched by userId
                // rather than on the user itself.
                if (claimedUserIds.contains(client?.id?.toInt())) {
                    null
                } else {
                    user.copy(clientId = client?.id)
                }
            }
        buildItems(
            trainers = ArrayList(reshapedClients),
            images = response.images,
            callingRoleIsCoach = false,
        )
        // For example, meta page 2 of 3 gives true and page 3 of 3 gives false; missing meta or a
        // failed clients request also gives false.
        with(response.meta) {
            (this != null) && (page < totalPages)
        }
    } ?: false
}
