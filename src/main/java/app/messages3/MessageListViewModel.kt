package app.messages3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.messages.repository.MemberSource
import app.messages.repository.MessageUpdater
import app.support.mapLiveData
import app.upload.UploadQueue
import app.widget.UserRole
import conversations.ui.UiModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sources.StateSource
import viewmodel.BaseViewModel
import w4.isFirstPage

class MessageListViewModel(
    private val repository: UploadQueue,
    private val loader: MessageUpdater,
    private val session: MemberSource,
    private val userSession: SessionProvider,
    stateSource: StateSource
) : BaseViewModel(stateSource) {
    var pageIndex: Int? = null
    var hasMore = false
    private var observedSource: LiveData<*>? = null
    private var isLoading = false
    private var loadedMessages: List<UiModel> = emptyList()
    private var displayedMessages = loadedMessages
    // Reloads the current page whenever the observed source changes.
    private val observer = Observer<Any?> {
        // A forced reload with nothing loaded yet does nothing unless the current page is the
        // first one.
        refresh(pageIndex ?: 0, true)
    }
    private val stateLiveData = MutableLiveData<MessagesState>(MessagesLoading)
    val state: LiveData<MessagesState> = mapLiveData(stateLiveData) { it }
    private val selectedIds = mutableSetOf<Long>()

    override fun onError(error: Throwable) {
        stateLiveData.value = ErrorState(error)
    }

    fun refresh(page: Int, force: Boolean) {
        // The upload source is built and observed once, and later calls reuse it; it stays
        // observed until onCleared.
        if (observedSource == null) {
            observedSource = repository.transformUploads { this() }.apply {
                observeForever(observer)
            }
        }
        when {
            // The first page shows the empty-conversation state instead of loading; postValue may
            // be called from any thread.
            page.isFirstPage() -> {
                stateLiveData.postValue(
                    EmptyConversationState(isCoach = userSession.userRole() == UserRole.COACH)
                )
            }
            // A forced refresh before any messages have been loaded is skipped.
            force && loadedMessages.isEmpty() -> Unit
            else -> {
                // Loading runs on the secondary source, and building items switches to the primary
                // one.
                viewModelScope.launch(stateSource.secondarySource()) {
                    suspend fun emitResult(result: app.result.Result<Exception, MessageAndSenders>) {
                        when(result) {
                            is app.result.Error -> emitError(result.exception)
                            is app.result.Success -> {
                                val newState = buildConversationItems(result.value.messages)
                                emitNewState(newState)
                            }
                        }
                    }
                    loadMessages(page)
                        .onEach(::emitResult)
                        .collect()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This is null if refresh was never called; otherwise it ends the observeForever started
        // there.
        observedSource?.removeObserver(observer)
    }

    companion object {
        private suspend fun MessageListViewModel.buildConversationItems(messages: List<UiModel>): Any {
            // loadedMessages is replaced here, and selection is read from selectedIds at build
            // time, so a later change in selection needs a rebuild.
            return withContext(stateSource.primarySource()) {
                loadedMessages = messages
                messages.mapMessageToUi(
                    persistedMessageItem = {
                        createMessageItemUiModel(
                            message = it,
                            isSelected = it.id in selectedIds
                        )
                    })
            }
        }
    }
}
