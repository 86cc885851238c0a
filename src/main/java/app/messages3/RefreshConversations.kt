package app.messages3

/**
 * Unlike loadConversations, this posts the display state even when the list is empty.
 */
suspend fun ConversationsViewModel.refreshConversations(
    shouldClear: Boolean,
    query: String
) {
    paginatedConversations =
        conversationRepository
            .fetchConversations(refresh = shouldClear, searchQuery = query)
    ConversationsViewModel.postDisplayState(mutableUiState, paginatedConversations)
}
