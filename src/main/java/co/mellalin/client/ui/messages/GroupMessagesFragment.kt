package co.mellalin.client.ui.messages

import app.messages2.MessagesAdapter
import analytics.FirebaseEventLogger
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.auth.SessionProvider
import app.chooser.ChooserViewModel
import app.coach.BaseToolbarFragment
import common.FileDownloader
import common.PushMessage
import app.coach.PushMessageFilter
import databinding.FragmentMessagesBinding
import extensions.observe
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.launch
import app.messages.ui.GroupMessagesFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.MessageActionsViewModel
import app.messages3.MessageListViewModel
import viewmodels.MessagesLoading

class GroupMessagesFragment : BaseToolbarFragment<FragmentMessagesBinding>(
    FragmentMessagesBinding::inflate
) {
    /**
     * The adapter is built with the fragment, but its callbacks look up the view models and
     * downloader only when invoked.
     */
    val messagesAdapter = MessagesAdapter(
        { viewModel.loadMore() },
        { message -> viewModel.retryUpload(message) },
        { message -> viewModel.cancelUpload(message) },
        { message -> messageActionsViewModel.onMessageClicked(message) },
        { message -> messageActionsViewModel.onMessageLongClicked(message) },
        { message -> fileDownloader.open(message) },
        { message -> messageActionsViewModel.onMediaClicked(message) }
    )

    private val pushMessageFilter: PushMessageFilter by viewModel()

    private val chooserViewModel: ChooserViewModel by viewModel()

    private val viewModel: MessageListViewModel by viewModel()

    private val messageActionsViewModel: MessageActionsViewModel by viewModel()

    private val session: SessionProvider by inject()

    private val screenTracker: FirebaseEventLogger by inject()

    private val fileDownloader: FileDownloader by inject()

    private val args: GroupMessagesFragmentArgs by navArgs()

    var messages: List<Any>? = null

    var draftMessage: String? = null

    var hasMoreMessages: Boolean? = null

    override fun onDestroyView() {
        // The selection and loading flag are reset, so a recreated view starts with nothing
        // selected and can load again.
        viewModel.selectedIds.clear()
        viewModel.isLoading = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        screenTracker.logScreenView("group_messages", k_2.D0(this), null)
        pushMessageFilter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        k_2.N0(this)

        // Relays the filter's pushed messages through a mediator owned by this view
        val pushedMessages = MediatorLiveData<List<PushMessage>>()
        pushedMessages.addSource(pushMessageFilter.pushedMessages) { pushedMessages.value = pushMessageFilter.filter(it) }
        observe(pushedMessages) { messagesAdapter.submitListForMessagesOnly(it) }

        // The adapter receives the state with the uploading-file entries appended.
        observe(viewModel.uiState) { messagesAdapter.submitListForState(it.appendUploadingFileInfo) }

        // Any change in the chosen files refreshes the adapter.
        observe(chooserViewModel.selectedFiles) { messagesAdapter.onUpdate() }

        // Starts loading the conversation given by the navigation arguments
        val viewModel = viewModel
        val conversationId = args.conversationId
        val isTrainer = args.isTrainer
        val title = args.title
        val imageUrl = args.imageUrl
        // The loading state and the conversation fields are set before the load starts, so the UI
        // shows loading first and the view model already knows its conversation.
        viewModel.state.value = MessagesLoading
        viewModel.conversationId = conversationId
        viewModel.isTrainer = isTrainer
        // The load runs on the IO dispatcher in viewModelScope, so it follows the view model's
        // lifetime, not the view's.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            viewModel.loadConversation(conversationId, isTrainer, title, imageUrl)
        }
    }
}
