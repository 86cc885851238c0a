/*
 * Works out which conversation to reload. A temporary id is swapped for the repository's
 * conversationId, which is also stored in pageIndex. The members are reloaded before refresh is
 * called.
 */
package app.messages3

import app.messages.repository.ConversationMessageRepository
import app.messages.repository.MessagingRepository
import app.util.ViewUtils

internal suspend fun MessageListViewModel.refreshMessages(page: Int) {
    val targetPage =
        when {
            // If the repository has no conversationId, targetPage is null and nothing is reloaded.
            ViewUtils.isTemporaryId(page) -> (loader as ConversationMessageRepository).conversationId?.also { pageIndex = it }
            else -> page
        }
    targetPage?.let { selectedPage ->
        loadedMessages = (session as MessagingRepository).loadConversationMembers(selectedPage).members
        refresh(selectedPage, false)
    }
}
