/*
 * Routes callbacks from three coach client fragments through one Function1, where kind, fixed at
 * construction, decides both the fragment type the receiver is cast to and what the argument
 * means. invoke sends ids to handleId and ClientsUiState values to handleViewState, and handles
 * kind 2 paging data, kind 4 workout list states and a kind 6 tapped client row inline. A receiver
 * or argument of the wrong type for the kind fails with ClassCastException. The only state kept is
 * the current load-state listener for the all-clients adapter, swapped on each paging submission
 * and removed by a view-destroy observer.
 */
package app.coach.ui

import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.support.navigateSafe
import app.support.showConfirmationDialog
import app.support.showError
import co.mellalin.client.R
import app.binding.RefreshListBinding
import app.binding.SwipeRecyclerBinding
import co.mellalin.client.ui.coach.clients.CoachAllClientsFragment
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.coach.clients.CoachTodayClientsFragment
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import listitems.ClientListItem
import app.workouts2.ClientsUiState
import app.workouts2.DateSelectionUpdate
import app.workouts2.DeleteWorkout
import app.workouts2.DisplayClients
import app.workouts2.Empty
import app.workouts2.Failure
import app.workouts2.Failure2
import app.workouts2.Idle
import app.workouts2.Loading
import app.workouts2.Loading2
import app.workouts2.OpenConversationStatus
import app.workouts2.OpenConversationWithClient
import app.workouts2.OpenConversationWithClient2
import app.workouts2.WorkoutUiState
import kotlinx.coroutines.launch
import rows.HeaderRow
import views.ViewUtils

class FragmentEventHandler(val receiver: Any?, val kind: Int) : Function1<Any?, Unit> {

    /**
     * Only kind 2 uses it; keeping it lets the next submission remove the old listener and lets
     * the destroy observer find the current one.
     */
    private var loadStateListener: ((androidx.paging.CombinedLoadStates) -> Unit)? = null

    override fun invoke(param1: Any?) {
        when (kind) {
            // The id arrives as Any?; casting to Number and calling toLong accepts an Int or a
            // Long.
            0 -> handleId((param1 as Number).toLong())
            1 -> handleViewState(param1 as ClientsUiState)
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val pagingData = param1 as PagingData<coach.clients.ui.TrainerClientsUiModel>
                // The fragment's binding is cast to RefreshListBinding, whose emptyBinding and
                // refreshLayout this branch updates.
                val receiver = this.receiver as CoachAllClientsFragment
                val binding = receiver.binding as RefreshListBinding
                // Shows the empty view only once the refresh load has settled as NotLoading with
                // no items; a refresh returning zero clients shows it, while Loading or Error
                // hides it.
                val listener: (androidx.paging.CombinedLoadStates) -> Unit = { loadStates ->
                    ViewUtils.setVisible(
                        binding.emptyBinding.root,
                        loadStates.refresh is LoadState.NotLoading && receiver.adapter.itemCount == 0
                    )
                }
                val adapter = receiver.adapter
                // Only the first submission through this handler adds the observer; later ones
                // rely on it reading the field at destroy time.
                if (loadStateListener == null) {
                    // The adapter outlives the view, so the listener (it holds this view's binding)
                    // goes with the view.
                    receiver.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // Removes whatever listener is current at that moment, which is the
                            // last one added.
                            loadStateListener?.let { adapter.removeLoadStateListener(it) }
                        }
                    })
                }
                // Swapping out the previous listener first keeps exactly one registered per
                // handler across repeated submissions.
                loadStateListener?.let { adapter.removeLoadStateListener(it) }
                loadStateListener = listener
                adapter.addLoadStateListener(listener)
                // Submission is tied to the fragment's lifecycle, while the listener above is tied
                // to the view's.
                adapter.submitData(receiver.lifecycle, pagingData)
                // Ends the pull-to-refresh spinner as soon as the data is handed to the adapter.
                binding.refreshLayout.isRefreshing = false
            }
            3 -> handleId((param1 as Number).toLong())
            4 -> {
                val state = param1 as WorkoutUiState
                val receiver = this.receiver as CaltaDorWorkoutListFragment
                when (state) {
                    is Loading2 -> receiver.showMessage(state.loadingMessage)
                    is OpenConversationWithClient2 -> {
                        receiver.viewModel.loadingState
                            .postValue(Loading2("Loading Messages"))
                        val conversationUiModel = state.conversationUiModel
                        // The conversation id, client name and image go to the direct-message
                        // screen with isTrainer false; the all-clients and today-clients branches
                        // below build the same bundle.
                        val bundle = bundleOf(
                            Pair("conversationID", conversationUiModel.conversationId),
                            Pair("title", conversationUiModel.clientName),
                            Pair("imageUrl", conversationUiModel.clientImage),
                            Pair("isTrainer", false)
                        )
                        receiver.findNavController()
                            .navigateSafe(R.id.action_caltaDorWorkoutListFragment_to_directMessage, bundle)
                    }
                    is DateSelectionUpdate -> {
                        receiver.viewModel.loadingState
                            .postValue(Loading2("Loading Messages"))
                        // Shows a message on the fragment before the selected date range is
                        // applied.
                        receiver.showMessage("Loading Workouts")
                        receiver.applyDateRange(state.dateSelection)
                    }
                    is DeleteWorkout -> {
                        // The id is appended to the fragment's items list and the whole
                        // accumulated list is sent, copied by toList so later changes to items
                        // don't reach the request; if items already holds 3, deleting 7 sends [3,
                        // 7].
                        val list = receiver.items
                        list.add(state.id)
                        val workoutIds = list.toList()
                        val viewModel = receiver.viewModel
                        // The delete runs in the view model's scope, so it is bound to the view
                        // model's lifetime rather than the fragment's.
                        viewModel.viewModelScope.launch {
                            viewModel.deleteWorkouts(workoutIds)
                        }
                        // The toast uses requireContext, which throws if the fragment is no longer
                        // attached.
                        Toast.makeText(receiver.requireContext(), R.string.workout_deleted_toast_msg, Toast.LENGTH_SHORT).show()
                        receiver.viewModel.loadingState
                            .postValue(Loading2("Loading Messages"))
                    }
                    // Deleted on the server: the list loads again, and the load's end replaces the message.
                    is OpenConversationStatus -> receiver.adapter.refresh()
                    is Failure2 -> receiver.showError(state.throwable, state.fatal)
                    else -> {}
                }
            }
            5 -> handleId((param1 as Number).toLong())
            6 -> {
                // The tapped row is passed whole under the key Client to the workout list screen.
                val clientDetails = param1 as ClientRow.ClientDetails
                val receiver = this.receiver as CoachTodayClientsFragment
                receiver.findNavController().navigateSafe(
                    R.id.action_caltaDorFragment_to_caltaDorWorkoutListFragment,
                    bundleOf(Pair("Client", clientDetails))
                )
            }
            else -> handleViewState(param1 as ClientsUiState)
        }
    }

    /**
     * Kind 0 and the default branch open a conversation for the id on their fragment's view model;
     * kind 3 asks first and only posts DeleteWorkout(id) when confirmed. The default covers kind 5
     * and any kind not otherwise listed.
     */
    fun handleId(id: Long) {
        when (kind) {
            0 -> {
                val receiver = this.receiver as CoachAllClientsFragment
                receiver.viewModel.openConversation(id)
            }
            3 -> {
                val receiver = this.receiver as CaltaDorWorkoutListFragment
                val context = receiver.requireContext()
                // Cancelling does nothing; confirming only posts DeleteWorkout(id) to
                // loadingState, and the DeleteWorkout branch of invoke does the deleting.
                context.showConfirmationDialog(
                    true,
                    true,
                    R.string.delete_workout,
                    R.string.delete_workout_subtitle,
                    R.string.cancel,
                    R.string.delete,
                    {},
                    {
                        receiver.viewModel.loadingState
                            .postValue(DeleteWorkout(id))
                    }
                )
            }
            else -> {
                val receiver = this.receiver as CoachTodayClientsFragment
                receiver.viewModel.openConversation(id)
            }
        }
    }

    /**
     * Kind 1 drives the all-clients fragment, which reacts only to Loading and
     * OpenConversationWithClient; every other kind, 7 included, drives the today-clients fragment.
     */
    fun handleViewState(state: ClientsUiState) {
        when (kind) {
            1 -> {
                val receiver = this.receiver as CoachAllClientsFragment
                when (state) {
                    is Idle -> {}
                    is Loading -> receiver.showLoading(state.loadingType)
                    is OpenConversationWithClient -> {
                        val conversationUiModel = state.conversationUiModel
                        val bundle = bundleOf(
                            Pair("conversationID", conversationUiModel.conversationId),
                            Pair("title", conversationUiModel.clientName),
                            Pair("imageUrl", conversationUiModel.clientImage),
                            Pair("isTrainer", false)
                        )
                        receiver.findNavController()
                            .navigateSafe(R.id.action_coachAllClientsFragment_to_directMessage, bundle)
                    }
                    else -> {}
                }
            }
            else -> {
                val receiver = this.receiver as CoachTodayClientsFragment
                when (state) {
                    is Loading -> {
                        // The toolbar root shows the loading text and the header is hidden; the
                        // Empty branch reuses that header as the empty view.
                        val binding = receiver.binding as SwipeRecyclerBinding
                        ViewUtils.setVisible(binding.toolbar.root, true)
                        ViewUtils.setVisible(binding.header.root, false)
                        (binding.toolbar.content as TextView).text =
                            receiver.getString(R.string.coach_clients_list_loading)
                        // Loading, Empty and DisplayClients each stop the pull-to-refresh spinner
                        // once they redraw.
                        binding.refresh.isRefreshing = false
                    }
                    is Empty -> {
                        val binding = receiver.binding as SwipeRecyclerBinding
                        ViewUtils.setVisible(binding.toolbar.root, false)
                        val emptyView = binding.header
                        ViewUtils.setVisible(emptyView.root, true)
                        val text = receiver.getString(R.string.coach_clients_workout_empty_text)
                        // The header's initials text and profile icon carry the empty message and
                        // image.
                        emptyView.initialsText.text = text
                        emptyView.profileIcon.setImageResource(R.drawable.ic_empty_conversations)
                        binding.refresh.isRefreshing = false
                    }
                    is Failure -> receiver.showError(state.throwable, state.fatal)
                    is DisplayClients -> {
                        val binding = receiver.binding as SwipeRecyclerBinding
                        ViewUtils.setVisible(binding.toolbar.root, false)
                        ViewUtils.setVisible(binding.header.root, false)
                        ViewUtils.setVisible(binding.list, true)
                        // Rows are rebuilt with one HeaderRow first and then one ClientDetails per
                        // client in order, so three clients give four rows.
                        val clientList = ArrayList<ClientListItem>()
                        clientList.add(HeaderRow())
                        for (client in state.clients) {
                            clientList.add(ClientRow.ClientDetails(client.fullName, client.imageUrl, client.clientId))
                        }
                        val adapter = receiver.adapter
                        adapter.rows = clientList
                        // The whole list is replaced, so every row is redrawn.
                        adapter.notifyDataSetChanged()
                        binding.refresh.isRefreshing = false
                    }
                    is OpenConversationWithClient -> {
                        val conversationUiModel = state.conversationUiModel
                        val bundle = bundleOf(
                            Pair("conversationID", conversationUiModel.conversationId),
                            Pair("title", conversationUiModel.clientName),
                            Pair("imageUrl", conversationUiModel.clientImage),
                            Pair("isTrainer", false)
                        )
                        receiver.findNavController()
                            .navigateSafe(R.id.action_coachTodayClientsFragment_to_directMessage, bundle)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * These tables describe the handler only (the method each kind stands for); behaviour is
     * chosen in invoke. Kind 0 and unknown
     * kinds report CoachAllClientsFragment.onMessageClicked.
     */
    companion object {
        /**
         * Kind 7 has no branch of its own in invoke; it reaches handleViewState's default, the
         * CoachTodayClientsFragment branch, consistent with the owner given here.
         */
        private fun ownerOf(kind: Int): Class<*> = when (kind) {
            1, 2 -> CoachAllClientsFragment::class.java
            3, 4 -> CaltaDorWorkoutListFragment::class.java
            5, 6, 7 -> CoachTodayClientsFragment::class.java
            else -> CoachAllClientsFragment::class.java
        }

        /**
         * Kinds 1, 4 and 7 all report onViewState, told apart only by owner and signature.
         */
        private fun nameOf(kind: Int): String = when (kind) {
            1 -> "onViewState"
            2 -> "loadPaginatedClientsList"
            3 -> "onWorkoutLongClicked"
            4 -> "onViewState"
            5 -> "onMessageClicked"
            6 -> "onWorkoutClicked"
            7 -> "onViewState"
            else -> "onMessageClicked"
        }

        private fun signatureOf(kind: Int): String = when (kind) {
            1 -> "onViewState(Lco/mellalin/clients/presentation/viewmodel/CaltaDorViewState;)V"
            2 -> "loadPaginatedClientsList(Landroidx/paging/PagingData;)V"
            3 -> "onWorkoutLongClicked(J)V"
            4 -> "onViewState(Lco/mellalin/clients/presentation/viewmodel/CaltaDorWorkoutsViewState;)V"
            5 -> "onMessageClicked(J)V"
            6 -> "onWorkoutClicked(Lco/mellalin/client/ui/coach/clients/adapter/rows/ClientRow\$ClientDetails;)V"
            7 -> "onViewState(Lco/mellalin/clients/presentation/viewmodel/CaltaDorViewState;)V"
            else -> "onMessageClicked(J)V"
        }
    }
}
