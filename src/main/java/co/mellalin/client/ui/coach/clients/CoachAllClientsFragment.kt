package co.mellalin.client.ui.coach.clients

import app.clients.adapter.ClientListAdapter
import adapters.ListLoadStateAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.coach.BaseToolbarFragment
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import app.binding.RefreshListBinding
import kotlin.jvm.internal.k_2
import org.koin.android.ext.android.inject
import util.observe
import util.setVisible
import app.workouts2.ClientsViewModel
import viewmodel.IdleEvent
import viewmodel.ViewState

class CoachAllClientsFragment :
    BaseToolbarFragment<RefreshListBinding>(RefreshListBinding::inflate) {

    private val viewModel: ClientsViewModel by inject()

    private val adapter = ClientListAdapter(
        { client -> showClient(client) },
        { client -> onConversationClicked(client) }
    )

    override fun onPause() {
        super.onPause()
        // Reset on every pause, so the shared view model's loading state is never left non-idle
        // while this screen is not in front.
        viewModel.loadingState.value = IdleEvent
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        k_2.Q1(R.string.toolbar_coach_clients_title, this, true)
        k_2.N0(this)
        // The overlay stays until clientsState emits. Paging load completion does not hide it; the
        // header and footer handle that.
        showLoading(ViewState.CLIENTS)
        val refresh = binding.refreshLayout
        refresh.setOnRefreshListener {
            adapter.refresh()
        }
        val rv = binding.itemList
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.setHasFixedSize(true)
        val upAdapter = ListLoadStateAdapter()
        val downAdapter = ListLoadStateAdapter()
        // The header and footer show paging load and error states at the top and bottom of the
        // list.
        rv.adapter = adapter.withLoadStateHeaderAndFooter(
            header = upAdapter,
            footer = downAdapter
        )

        // Any clientsState emission hides the overlay, including one that follows opening a
        // conversation.
        observe(viewModel.clientsState) {
            hideLoading()
        }
        observe(viewModel.pagedClients()) { pagingData ->
            adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
        }
        viewModel.pagedClients()
    }

    fun showLoading(state: ViewState) {
        val baseBinding = binding
        baseBinding.toolbarBinding.root.setVisible(true)
        // The list area is hidden while the message is shown. hideLoading does not make it visible
        // again.
        baseBinding.rootLayout.root.setVisible(false)
        val tvMessage = baseBinding.toolbarBinding.content as TextView
        if (state == ViewState.CLIENTS) {
            tvMessage.text = getString(R.string.coach_clients_list_loading)
        } else if (state == ViewState.CONVERSATION) {
            tvMessage.text = getString(R.string.coach_clients_list_conversation_loading)
        }
        // The pull-to-refresh spinner is stopped so the overlay message is the only loading
        // indicator.
        baseBinding.refreshLayout.isRefreshing = false
    }

    private fun hideLoading() {
        val baseBinding = binding
        baseBinding.refreshLayout.isRefreshing = false
        baseBinding.toolbarBinding.root.setVisible(false)
    }

    private fun onConversationClicked(client: ClientRow.ClientDetails) {
        showLoading(ViewState.CONVERSATION)
        viewModel.openConversation(client)
    }

    private fun showClient(client: ClientRow.ClientDetails) {
        val action =
            CoachAllClientsFragmentDirections.actionCoachAllClientsFragmentToCoachClientWorkoutsFragment(
                client
            )
        findNavController().navigate(action)
    }
}
