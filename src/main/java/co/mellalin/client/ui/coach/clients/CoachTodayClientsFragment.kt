package co.mellalin.client.ui.coach.clients

import app.clients.adapter.ClientsRecyclerAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.coach.BaseToolbarFragment
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import databinding.RecyclerBinding
import kotlin.jvm.internal.k_2
import menu.ClientsMenuProvider
import org.koin.android.ext.android.inject
import util.observe
import app.workouts2.ClientsViewModel

class CoachTodayClientsFragment :
    BaseToolbarFragment<RecyclerBinding>(RecyclerBinding::inflate) {

    private val viewModel: ClientsViewModel by inject()

    private val adapter: ClientsRecyclerAdapter = run {
        val self = ClientsRecyclerAdapter(
            { client ->
                onClientClicked(client)
            },
            { client ->
                onConversationClicked(client)
            }
        )
        // Must be set before the adapter is attached. RecyclerView rejects a stable-id change once
        // the adapter has observers.
        self.setHasStableIds(true)
        self
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        k_2.V1(this)
        k_2.Q1(R.string.toolbar_coach_clients_title, this, true)
        (requireActivity() as MenuHost).addMenuProvider(
            ClientsMenuProvider(this, 2),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // Both the first load and every pull-to-refresh deliver their result here. This stops the
        // spinner and replaces the whole list.
        observe(viewModel.clientsState) { clients ->
            binding.refreshLayout.isRefreshing = false
            adapter.submitList(clients)
        }
        val binding = binding
        // Refresh reloads through the view model rather than the adapter, because this list is not
        // paged.
        binding.refreshLayout.setOnRefreshListener { loadClients() }
        val recycler = binding.itemList
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter
        viewModel.loadClients()
    }

    private fun loadClients() {
        viewModel.loadClients()
    }

    private fun onClientClicked(client: ClientRow.ClientDetails) {
        val action =
            CoachTodayClientsFragmentDirections.actionCoachTodayClientsToCoachIMTalkList(client)
        findNavController().navigate(action)
    }

    private fun onConversationClicked(client: ClientRow.ClientDetails) {
        // Unlike the all-clients screen, no loading message is shown while the conversation opens.
        viewModel.openConversation(client)
    }
}
