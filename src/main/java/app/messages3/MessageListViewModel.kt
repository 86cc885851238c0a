package app.messages3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.messages.repository.ConversationMessageRepository
import app.messages.repository.MemberSource
import app.messages.repository.MessageUpdater
import app.support.mapLiveData
import app.upload.UploadQueue
import app.util.ViewUtils
import app.widget.UserRole
import co.mellalin.messages.data.network.model.detail.MessageGroupId
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.upload.Upload
import conversations.ui.ConversationMemberUiModel
import conversations.ui.UiModel
import conversations.ui.Uploading
import kotlinx.coroutines.launch
import sources.StateSource
import viewmodel.BaseViewModel

class MessageListViewModel(
    private val repository: UploadQueue,
    internal val loader: MessageUpdater,
    internal val session: MemberSource,
    internal val userSession: SessionProvider,
    stateSource: StateSource
) : BaseViewModel(stateSource) {
    var pageIndex: Int? = null
    var hasMore = false
    private var observedSource: LiveData<List<Upload?>>? = null
    var isLoading = false
    internal var loadedMessages: List<ConversationMemberUiModel> = emptyList()
    internal var displayedMessages: List<Upload> = emptyList()
    // Reloads the current page whenever the observed source changes.
    private val observer = Observer<List<Upload?>> {
        displayedMessages = it.filterNotNull()
        // A forced reload with nothing loaded yet does nothing unless the conversation is not
        // created yet.
        refresh(pageIndex ?: 0, true)
    }
    internal val stateLiveData = MutableLiveData<MessagesState>(MessagesLoading)
    val state: LiveData<MessagesState> = mapLiveData(stateLiveData) { it }
    val selectedIds = mutableListOf<MessageDetailUiModel>()

    override fun onError(error: Throwable) {
        stateLiveData.postValue(ErrorState(error))
    }

    fun refresh(page: Int, force: Boolean) {
        // The upload source is built and observed once, and later calls reuse it; it stays
        // observed until onCleared.
        if (observedSource == null) {
            val source = repository.transformUploads { it }
            observedSource = source
            source.observeForever(observer)
        }
        when {
            // A conversation not created yet shows the empty-conversation state instead of loading;
            // postValue may be called from any thread.
            ViewUtils.isTemporaryId(page) -> {
                stateLiveData.postValue(
                    EmptyConversationState(isCoach = userSession.userRole() == UserRole.COACH)
                )
            }
            // A forced refresh before any messages have been loaded is skipped.
            force && loadedMessages.isEmpty() -> Unit
            else -> {
                // Loading runs on the secondary source.
                viewModelScope.launch(stateSource.secondarySource()) { loadMessagesPage(page) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This is null if refresh was never called; otherwise it ends the observeForever started
        // there.
        observedSource?.removeObserver(observer)
    }

    /** Deletes the message on the server, then drops it from the loaded thread. */
    fun deleteMessage(conversationId: Int, messageId: Long) {
        viewModelScope.launch(dispatchers.io()) { removeMessage(conversationId, messageId) }
    }

    /** The uploads of this conversation's pending messages (their attachments), each with its message. */
    internal fun threadUploads(): List<Uploading> {
        val pending = (loader as ConversationMessageRepository).cachedMessages
            .filter { it.idConversation == pageIndex }.map { it.messageToSend }
        return displayedMessages.mapNotNull { upload ->
            pending.find { it.id == (upload.groupId as? MessageGroupId)?.id }?.let { Uploading(upload, it) }
        }
    }

    /** A message's upload given up (the upload's cancel). */
    fun cancelUpload(upload: Upload) = repository.removeUpload(upload)

    /** The rows the screen shows: each message is one row with its text and attachments. */
    internal fun mapMessages(messages: List<MessageDetailUiModel>): List<UiModel> = messages
}
