package app.messages3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.messages.repository.ConversationListSource
import app.messages.repository.ConversationListStore
import app.messages.repository.MessageUpdater
import app.pagination.PaginatedConversations
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import conversations.ui.ConversationStateChangeUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sources.StateSource
import viewmodel.BaseViewModel

class ConversationsViewModel(
    val conversationRepository: ConversationListSource,
    val messageRepository: MessageUpdater,
    stateSource: StateSource,
) : BaseViewModel(stateSource) {
    /**
     * Assigned only by a load. Reading it before the first load finishes throws.
     */
    lateinit var paginatedConversations: PaginatedConversations
    val mutableUiState = MutableLiveData<ConversationsUiState>(LoadingConversations)
    val uiState = mutableUiState.switchMap(chatViewModelProvider)
    var selectedGroupId: Int? = null
    var selectedMessage: MessageDetailUiModel? = null

    private var loadJob: Job? = null
    val mutableUpdates = MutableLiveData<ConversationStateChangeUiModel>()
    /**
     * Exposes the same instance as mutableUpdates.
     */
    val updates = mutableUpdates

    /** The unread count of the last page loaded by search. */
    val unreadMessages = MutableLiveData<Int>()

    /** The store behind conversationRepository; Koin gives a ConversationListStore. */
    internal val store get() = conversationRepository as ConversationListStore

    /** Errors arrive on the IO thread, so the failure is posted. */
    override fun onError(error: Throwable) {
        mutableUiState.postValue(Failure(error))
    }

    /** Loads the store's first page for the query, or its next page with loadMore; unreadOnly keeps the unread ones. */
    fun search(query: String?, refresh: Boolean, unreadOnly: Boolean, loadMore: Boolean = false) {
        loadJob?.cancel()
        mutableUiState.value = LoadingConversations
        loadJob = viewModelScope.launch(dispatchers.io()) {
            paginatedConversations = conversationRepository.fetchConversations(loadMore, refresh, unreadOnly, query)
            unreadMessages.postValue(paginatedConversations.unreadCount)
            withContext(Dispatchers.Main) {
                if (paginatedConversations.conversations.isEmpty()) mutableUiState.value = EmptyConversations
                else postDisplayState(mutableUiState, paginatedConversations)
            }
        }
    }

    fun loadConversations(query: String, showLoading: Boolean, shouldClear: Boolean) {
        // Cancels the running load so an older, slower result cannot overwrite a newer one.
        loadJob?.cancel()
        // Loading is shown only on request, so silent refreshes keep the current list visible.
        if (showLoading) mutableUiState.postValue(LoadingConversations)
        loadJob = viewModelScope.launch(dispatchers.io()) {
            paginatedConversations =
                conversationRepository
                    .fetchConversations(refresh = shouldClear, searchQuery = query)
            // An empty result gets its own state instead of an empty list display.
            if (paginatedConversations.conversations.isEmpty()) {
                mutableUiState.value = EmptyConversations
            } else {
                postDisplayState(mutableUiState, paginatedConversations)
            }
        }
    }

    companion object {
        fun postDisplayState(
            state: MutableLiveData<ConversationsUiState>,
            paginatedConversations: PaginatedConversations
        ) {
            // True if at least one conversation is unread by the current user. An empty list gives
            // false.
            val hasUnread =
                paginatedConversations.conversations.any { !it.currentUserRead }
            state.value = DisplayConversations(paginatedConversations, hasUnread)
        }
    }
}

private val chatViewModelProvider: (ConversationsUiState) -> MutableLiveData<ConversationsUiState> = { state ->
    val liveData = MutableLiveData<ConversationsUiState>()
    liveData.value = state
    liveData
}
