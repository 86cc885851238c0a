/*
 * Shows the coach's clients in a swipe-to-refresh list, with the bottom navigation visible. Each
 * view creation and each pull to refresh call the view model's loadClients. The result arrives
 * through clientsState, which is observed with the view lifecycle. The adapter is built once per
 * fragment with stable ids and is detached when the view goes.
 */
package co.mellalin.client.ui.coach.clients

import app.clients.adapter.ClientsRecyclerAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SwipeRecyclerBinding
import app.coach.BaseToolbarFragment
import app.coach.ui.CoachTodayClientsBindingInflater
import app.coach.ui.FragmentEventHandler
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import extensions.observeLiveData
import extensions.updateToolbar
import menu.ClientsMenuProvider
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.workouts2.ClientsViewModel

class CoachTodayClientsFragment :
    BaseToolbarFragment<SwipeRecyclerBinding>(CoachTodayClientsBindingInflater) {

    val viewModel: ClientsViewModel by activityViewModel()

    /**
     * Stable ids must be set before the adapter is attached, because RecyclerView rejects the
     * change once observers are registered; building it here keeps that order.
     */
    val adapter: ClientsRecyclerAdapter = run {
        val self = ClientsRecyclerAdapter(
            FragmentEventHandler(this, 5),
            FragmentEventHandler(this, 6)
        )
        self.setHasStableIds(true)
        self
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.showBottomNav()
        updateToolbar(getString(R.string.toolbar_coach_clients_title), true)
        (requireActivity() as MenuHost).addMenuProvider(
            ClientsMenuProvider(this, 2),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // Both the first load and every pull-to-refresh deliver their result here; the handler
        // stops the spinner and replaces the whole list.
        observeLiveData(viewLifecycleOwner, viewModel.clientsState, FragmentEventHandler(this, 7))
        val binding = binding
        binding.refresh.setOnRefreshListener { loadClients() }
        val recycler = binding.list
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter
        // This is called on each view creation, so coming back to this screen reloads the clients;
        // the observer above is already registered to receive them.
        viewModel.loadClients()
    }

    override fun onDestroyView() {
        // The adapter field outlives the view; detaching it lets the view be released.
        binding.list.adapter = null
        super.onDestroyView()
    }

    private fun loadClients() {
        viewModel.loadClients()
    }
}
