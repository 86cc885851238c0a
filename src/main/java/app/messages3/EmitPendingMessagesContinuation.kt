/*
 * Reposts the held messages with the current paging flag, but only when displayedMessages is not
 * empty.
 */
package app.messages3

internal suspend fun MessageListViewModel.emitPendingMessages() {
    if (displayedMessages.isEmpty()) return
    stateLiveData.postValue(
        MessagesSuccess(
            messages = mapMessages(selectedIds.toList()),
            hasMore = isLoading,
            lastMessage = selectedIds.lastOrNull(),
        ),
    )
}
