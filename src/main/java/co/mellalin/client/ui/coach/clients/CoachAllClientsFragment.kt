/*
 * Shows all of the coach's clients in a paged list, with load-state rows above and below it. A
 * loading message covers the list from view creation until clientsState emits, and pull to refresh
 * reloads the pages. Tapping a client opens that client's workout list, passing the client under
 * the "Client" key.
 */
package co.mellalin.client.ui.coach.clients

import app.clients.adapter.ClientListAdapter
import app.clients.adapter.LoadStateAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RefreshListBinding
import app.binding.inflateRefreshList
import app.coach.BaseToolbarFragment
import app.coach.ui.FragmentEventHandler
import app.extensions.setVisible
import app.support.navController
import app.support.navigateSafe
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import extensions.observeLiveData
import extensions.updateToolbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.workouts2.ClientsViewModel
import app.workouts2.Idle
import app.workouts2.LoadingType

class CoachAllClientsFragment :
    BaseToolbarFragment<RefreshListBinding>(::inflateRefreshList) {

    val viewModel: ClientsViewModel by activityViewModel()

    val adapter = ClientListAdapter(
        FragmentEventHandler(this, 0),
        { client -> showClient(client) }
    )

    override fun onPause() {
        super.onPause()
        // The loading state lives in the activity-scoped view model, so resetting it to Idle
        // clears this screen's value before another screen reads it.
        viewModel.loadingState.value = Idle
    }

    override fun onDestroyView() {
        // The adapter field outlives the view; detaching it lets the view be released.
        binding.itemList.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(getString(R.string.toolbar_coach_clients_title), true)
        (activity as? MainActivity)?.hideBottomNav()
        showLoading(LoadingType.CLIENTS)
        val refresh = binding.refreshLayout
        refresh.setOnRefreshListener {
            adapter.refresh()
        }
        val rv = binding.itemList
        rv.layoutManager = LinearLayoutManager(rv.context)
        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        rv.setHasFixedSize(true)
        val upAdapter = LoadStateAdapter()
        val downAdapter = LoadStateAdapter()
        // The header shows the prepend load state and the footer shows the append load state.
        rv.adapter = adapter.withLoadStateHeaderAndFooter(
            header = upAdapter,
            footer = downAdapter
        )

        // Any clientsState emission hides the overlay, including one that follows opening a
        // conversation; the handler then shows what the state asks for.
        val onViewState = FragmentEventHandler(this, 1)
        observeLiveData(viewLifecycleOwner, viewModel.clientsState) {
            hideLoading()
            onViewState(it)
        }
        observeLiveData(viewLifecycleOwner, viewModel.getAllClients(), FragmentEventHandler(this, 2))
    }

    fun showLoading(state: LoadingType) {
        val baseBinding = binding
        baseBinding.toolbarBinding.root.setVisible(true)
        // The empty view is hidden while the message is shown. hideLoading does not make it visible
        // again.
        baseBinding.emptyBinding.root.setVisible(false)
        val tvMessage = baseBinding.toolbarBinding.content as TextView
        // Any other LoadingType keeps the previous text.
        if (state == LoadingType.CLIENTS) {
            tvMessage.text = getString(R.string.coach_clients_list_loading)
        } else if (state == LoadingType.CONVERSATION) {
            tvMessage.text = getString(R.string.coach_clients_list_conversation_loading)
        }
        baseBinding.refreshLayout.isRefreshing = false
    }

    /**
     * The list is not touched here; the clientsState handler that runs right after decides what
     * shows.
     */
    private fun hideLoading() {
        val baseBinding = binding
        baseBinding.refreshLayout.isRefreshing = false
        baseBinding.toolbarBinding.root.setVisible(false)
    }

    private fun showClient(details: ClientRow.ClientDetails) {
        // The chosen client is passed along, paired with the key "Client" (DispatchingLambda's kind 3).
        navController.navigateSafe(
            R.id.action_caltaDorFragment_to_caltaDorWorkoutListFragment,
            bundleOf(Pair("Client", details))
        )
    }
}
