/*
 * Displays one conversation's messages and lets the user send text, attach files and open a
 * group's participant list. onViewCreated wires the list and observes coach settings, the shared
 * MessageListViewModel state and chooser results. It then starts loading: resolveConversation runs
 * on the io dispatcher, followed by refresh on the primary dispatcher. Successful states go to the
 * adapter with a scroll adjustment, conversation info sets the action bar, and each chosen file
 * becomes a local message handed to AttachmentUploadService. The view model belongs to the
 * activity, so per-view flags on it are reset in onDestroyView.
 */
package co.mellalin.client.ui.messages

import app.messages2.MessagesAdapter
import analytics.FirebaseEventLogger
import analytics.MixpanelEventLogger
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.SessionProvider
import app.attachments.AttachmentRepository
import app.auth.SessionStore
import app.chooser.ChooserSelection
import app.chooser.ChooserViewModel
import app.chooser.ChooserViewStateEmpty
import app.coach.BaseToolbarFragment
import app.coach.CoachViewModel
import app.binding.FragmentMessagesBinding
import app.logging.Logging
import app.dialog.UploadChoiceDialog
import app.messages.repository.ConversationMessageRepository
import app.messages.ui.GroupMessagesActionHandler
import app.support.navigateSafe
import app.widget.UserRole
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.upload.AttachmentUploadService
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.upload.Upload
import extensions.observeLiveData
import extensions.screenClassName
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messages.ui.GroupMessagesFragmentArgs
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.messages3.MessageListViewModel
import app.messages3.MessagesLoading
import app.messages3.MessagesSuccess
import app.messages3.LoadConversationInfo
import app.support.navigateSafe
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import co.mellalin.messages.presentation.model.ParticipantUiModel
import conversations.ui.ConversationMemberUiModel
import app.messages3.groupMessages
import app.messages3.resolveConversation
import app.messages3.sendMessage

class GroupMessagesFragment : BaseToolbarFragment<FragmentMessagesBinding>(
    FragmentMessagesBinding::inflate
) {
    /**
     * The adapter is built with the fragment, but its callbacks look up the view model only when
     * invoked.
     */
    val messagesAdapter = MessagesAdapter(
        { viewModel.viewModelScope.launch(viewModel.dispatchers.io()) { viewModel.groupMessages() } },
        { message -> GroupMessagesActionHandler(2, this).invoke(message) },
        { media -> GroupMessagesActionHandler(0, this).invoke(media) },
        { file -> GroupMessagesActionHandler(1, this).invoke(file) },
        { upload, message -> onUploadClicked(upload, message) },
        { media -> GroupMessagesActionHandler(3, this).invoke(media) },
        { file -> GroupMessagesActionHandler(4, this).invoke(file) }
    )

    /**
     * Activity-scoped. fetchCoachSettings is called on every resume, and its settingsLiveData is
     * observed in onViewCreated.
     */
    private val pushMessageFilter: CoachViewModel by activityViewModel()

    private val chooserViewModel: ChooserViewModel by activityViewModel()

    /** Where the upload service finds each picked file's message. */
    private val attachments: AttachmentRepository by inject()

    /**
     * Scoped to the activity, so it outlives this fragment's view and is the same instance
     * DeleteMessageDialog uses.
     */
    val viewModel: MessageListViewModel by activityViewModel()

    private val session: SessionProvider by inject()

    private val screenTracker: FirebaseEventLogger by inject()

    val analytics: MixpanelEventLogger by inject()

    val args: GroupMessagesFragmentArgs by navArgs()

    var messages: List<Any>? = null

    var draftMessage: String? = null

    var hasMoreMessages: Boolean? = null

    /**
     * Clears the view model's selection and loading flag before the view goes. Otherwise the
     * activity-scoped model would carry them into the next view of this screen.
     */
    override fun onDestroyView() {
        viewModel.selectedIds.clear()
        viewModel.isLoading = false
        super.onDestroyView()
    }

    /**
     * Runs on each return to the screen, so the screen view is logged and coach settings are
     * refetched every time, not once per view.
     */
    override fun onResume() {
        super.onResume()
        screenTracker.logScreenView("group_messages", screenClassName(), null)
        pushMessageFilter.fetchCoachSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.hideBottomNav()

        binding.messagesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.messagesRecyclerView.adapter = messagesAdapter

        // A pushed message of this conversation reloads it.
        observeLiveData(viewLifecycleOwner, pushMessageFilter.settingsLiveData) { GroupMessagesActionHandler(5, this).invoke(it) }

        // The adapter receives the loaded messages; the list follows its last one, but an older page keeps the
        // reader's row where it stood.
        observeLiveData(viewLifecycleOwner, viewModel.state) {
            // Captures the first visible row, the row count and that row's pixel offset before the
            // list changes. If the state's last message matches the adapter's last after
            // submitting, the list jumps to the end. Otherwise the same row is kept in place:
            // first 3, 20 rows before and 30 after gives position 13 at the old offset.
            if (it is MessagesSuccess) {
                val list = binding.messagesRecyclerView.layoutManager as LinearLayoutManager
                val (first, rowsBefore) = list.findFirstVisibleItemPosition() to messagesAdapter.itemCount
                // findViewByPosition returns null when that row has no view, and the offset then
                // falls back to 0.
                val top = list.findViewByPosition(first)?.top ?: 0
                messagesAdapter.submitListForState(it, viewModel.threadUploads())
                if (it.lastMessage?.id == messagesAdapter.messages.lastOrNull()?.id) {
                    binding.messagesRecyclerView.scrollToPosition(messagesAdapter.itemCount - 1)
                } else list.scrollToPositionWithOffset(first + messagesAdapter.itemCount - rowsBefore, top)
            }
            // The conversation's details title the thread; a group's title opens its participants.
            if (it is LoadConversationInfo) (activity as? MainActivity)?.run {
                // A missing title or image becomes an empty string, and the subtitle is always
                // empty. The click listener is set only for group conversations, using the members
                // from this info.
                val info = it.conversationInfo
                setActionBarContent(info.title.orEmpty(), "", info.profileImage.orEmpty())
                if (info.isGroupConversation) binding.actionBarCustom.root.setOnClickListener { openParticipants(info.members) }
            }
        }

        // Each picked file is sent as a message of its own: a pending one, sent once its upload is
        // stored (AttachmentUploadHandler). A selection is taken once: the chooser goes back to empty.
        observeLiveData(viewLifecycleOwner, chooserViewModel.resultData) { result ->
            if (result is ChooserSelection) {
                // The cast throws ClassCastException unless the loader is a
                // ConversationMessageRepository. Each URI gets its own local message before its
                // upload starts. That message is tied to pageIndex, which holds the conversation
                // id set below, or -1 when pageIndex is null.
                val repository = viewModel.loader as ConversationMessageRepository
                result.fileUris.forEach { uri ->
                    val message = repository.createLocalMessage(viewModel.pageIndex ?: -1, null, "")
                    AttachmentUploadService.startUpload(requireContext(), attachments, uri, message)
                }
                // LiveData hands its latest value to each new observer. Without this reset, a
                // recreated view would upload the same selection again.
                chooserViewModel.resultData.value = ChooserViewStateEmpty.EMPTY
            }
            // Runs for every emission, EMPTY included, and redraws all rows.
            messagesAdapter.notifyDataSetChanged()
        }

        // A photo, video or PDF, one file (ClickDispatcher kind 17, moved here).
        binding.messageAddMediaButton.setOnClickListener {
            findNavController().navigateSafe(R.id.action_groupMessagesFragment_to_chooserBottomSheetDialog,
                bundleOf("mimeTypes" to arrayOf("image/*", "video/*", "application/pdf"), "singleFile" to true))
        }

        binding.messageSendButton.setOnClickListener {
            val vm = viewModel
            val input = binding.messageInputEditText
            // The text is copied before the field is cleared below, so the coroutine sends what
            // was typed even though the input is empty by the time it runs. The loading state is
            // set on the main thread before the send is launched on the io dispatcher.
            val message = input.text.toString()
            vm.stateLiveData.value = MessagesLoading
            vm.viewModelScope.launch(vm.dispatchers.io()) {
                vm.sendMessage(message)
            }
            input.setText(null)
            // The cast throws unless userSession is a SessionStore. Only coaches trigger the
            // analytics event. org.json's put with a null value removes the key, so a null coach
            // id or group_message flag leaves that property out.
            val myRole = (viewModel.userSession as SessionStore).userRole()
            if (myRole == UserRole.COACH) {
                val isGroup = hasMoreMessages
                val conversationId = args.conversationID
                val eventName = "android-coach-conversation-sendMessage"
                Logging.log("MixpanelAnalytics: $eventName")
                val props = JSONObject()
                val coachId = analytics.currentSession()?.clientTrainer?.id?.toString()
                props.put("coach_id", coachId)
                props.put("group_message", isGroup)
                props.put("conversation_id", conversationId)
                MellaLinApp.mixpanel.track(eventName, props)
            }
        }

        // Starts loading the conversation given by the navigation arguments
        val viewModel = viewModel
        val conversationId = args.conversationID
        val isTrainer = args.isTrainer
        val title = args.title
        val imageUrl = args.imageUrl
        // Loading is set first so observers show it while the io work runs. The conversation id
        // goes into pageIndex, which the file observer reads for local messages, and isTrainer
        // goes into hasMore.
        viewModel.stateLiveData.value = MessagesLoading
        viewModel.pageIndex = conversationId
        viewModel.hasMore = isTrainer
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            viewModel.resolveConversation(conversationId, isTrainer, title, imageUrl)
            // The thread loads once the members are known; refresh observes uploads, on the main thread.
            withContext(viewModel.dispatchers.primarySource()) { viewModel.refresh(conversationId, false) }
        }
    }

    /** SwitchLambda kind 24, moved here. */
    fun openParticipants(participants: List<ConversationMemberUiModel>) {
        // Members become ParticipantUiModel values holding name and self flag. They are sorted by
        // ParticipantUiModel.COMPARATOR and turned into an array for the bundle, which
        // ParticipantsDialog reads back as args.participants.
        val models = participants.map { participant -> ParticipantUiModel(participant.name, participant.isSelfUser) }
            .sortedWith(ParticipantUiModel.COMPARATOR).toTypedArray()
        val bundle = bundleOf("participants" to models)
        findNavController().navigateSafe(R.id.action_groupMessagesFragment_to_participantsDialog, bundle)
    }

    /** A tapped upload: a failed one is sent again or deleted, a running one deleted. */
    private fun onUploadClicked(upload: Upload, message: MessageDetailUiModel) {
        val dialog = UploadChoiceDialog(requireContext(), upload)
        // Retry requeues with the same attachment repository and the original message, so the
        // upload stays tied to that message. onRetry is left unset for any upload that is not
        // failed.
        if (upload.isFailed()) dialog.onRetry = { AttachmentUploadService.queueUpload(requireContext(), attachments, upload, message) }
        dialog.onDelete = { viewModel.cancelUpload(upload) }
        dialog.create().show()
    }
}
