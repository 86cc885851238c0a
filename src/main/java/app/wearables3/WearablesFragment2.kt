/*
 * Shows graphs for the activity's wearable connections, or an empty-state panel when there are
 * none. onViewCreated subscribes WearablesViewStateHandler to the view model's uiState and then
 * fills the list. onResume either logs one analytics event per connection or, when there are no
 * connections, swaps the list for the panel. Both methods read the same connections list, so which
 * views are visible depends on its state at those two moments.
 */
package app.wearables3

import analytics.MixpanelEventLogger
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import co.mellalin.client.R
import app.coach.BaseToolbarFragment
import databinding.FragmentWearableGraphsBinding
import extensions.observeLiveData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import views.ViewUtils
import app.wearables2.WearablesViewModel

class WearablesFragment2 :
    BaseToolbarFragment<FragmentWearableGraphsBinding>(WearableGraphsInflater) {
    /**
     * Both are resolved from Koin when first read.
     */
    private val analyticsTracker: Lazy<MixpanelEventLogger> = inject()
    // The host activity's, shared with the wearables host and its settings tab.
    private val viewModelLazy: Lazy<WearablesViewModel> = activityViewModel()

    /**
     * Each read goes through the lazy delegate, so the first read obtains the view model.
     */
    val viewModel32: WearablesViewModel
        get() = viewModelLazy.value as WearablesViewModel

    fun bindConnectionList() {
        val wearablesViewModel = viewModel32
        // When there are no connections nothing changes here, and the empty panel is set up by
        // onResume instead.
        if (wearablesViewModel.connections.isNotEmpty()) {
            val binding = binding
            val obj = wearablesViewModel.wearableConnectionsResponseModel
            // The adapter is built from wearableConnectionsResponseModel, not from the connections
            // list checked above.
            val multiTypeAdapter = WearableGraphsAdapter(obj)
            val binding2 = binding.profile
            val root = binding2.root
            ViewUtils.setVisible(root, false)
            val recyclerView = binding.rvWearablesGraph
            ViewUtils.setVisible(recyclerView, true)
            val context = requireContext()
            recyclerView.setLayoutManager(LinearLayoutManager(context))
            recyclerView.setAdapter(multiTypeAdapter)
        }
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel32
        // Events are sent on every resume, once per connection, so three connections give three
        // events each time. While isLoading is true, nothing is logged and the views stay as they
        // are.
        if (!viewModel.connections.isEmpty()) {
            if (!viewModel.isLoading) {
                val it = viewModel.connections.iterator()
                while (it.hasNext()) {
                    (analyticsTracker.value as MixpanelEventLogger).trackEventWithDevice(
                        "android-client-wearables-viewGraphs",
                        it.next()
                    )
                }
                return
            }
            return
        }
        val binding = binding
        val rvWearablesGraph = binding.rvWearablesGraph
        ViewUtils.setVisible(rvWearablesGraph, false)
        val binding2 = binding.profile
        ViewUtils.setVisible(binding2.root, true)
        binding2.initialsText.setText(getString(R.string.wearables_no_data))
        binding2.profileIcon.setImageResource(R.drawable.ic_empty_conversations)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        observeLiveData(viewLifecycleOwner, viewModel32.uiState, WearablesViewStateHandler(this, 1))
        bindConnectionList()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
