package app.messages.ui

import co.mellalin.client.ui.messages.ConversationListFragment

/** Asks for the next page of the list's current search, when its loader row is bound. */
class LoadMoreHandler(
    private val fragment: ConversationListFragment
) : () -> Unit {
    override fun invoke() = fragment.searchConversations(fragment.searchQuery, false, loadMore = true)
}
