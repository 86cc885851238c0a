package app.messages3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.messages.repository.ConversationListSource
import app.messages.repository.MessageUpdater
import app.pagination.PaginatedConversations
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import conversations.ui.ConversationStateChangeUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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

    override fun onError(error: Throwable) {
        mutableUiState.value = Failure(error)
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
