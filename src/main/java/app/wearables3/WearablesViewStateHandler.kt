package app.wearables3

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.layoututil.LayoutUtils
import app.views.setVisible
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentWearablesBinding
import app.binding.WearableGraphsBinding
import co.mellalin.client.databinding.WearableSettingsBinding
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.wearables.WearablesFragment
import app.wearables2.AddNewConnectionState
import co.mellalin.wearables.presentation.viewmodels.ContentState
import co.mellalin.wearables.presentation.viewmodels.DevicesUpdated
import app.wearables2.FailureState
import co.mellalin.wearables.presentation.viewmodels.LoadState
import app.wearables2.LoadingState
import co.mellalin.wearables.presentation.viewmodels.WearablesViewState
import kotlin.jvm.internal.j_2
import kotlin.jvm.internal.k_2

// ################################## Observe State ##############################

/**
 * Handles view states for one wearables screen; [kind] selects it:
 * 0 = WearablesFragment, 1 = WearableGraphsFragment, otherwise WearableSettingsFragment.
 */
class WearablesViewStateHandler(
    private val receiver: Any,
    val kind: Int,
) : (WearablesViewState) -> Unit {

    /**
     * An instance can be passed wherever a (WearablesViewState) -> Unit observer is expected.
     */
    override fun invoke(viewState: WearablesViewState) {
        onViewState(viewState)
    }

    fun onViewState(viewState: WearablesViewState) {
        // receiver must match kind; a mismatch fails with ClassCastException at the cast in that
        // branch.
        when (kind) {
            0 -> {
                val fragment = receiver as WearablesFragment
                when (viewState) {
                    is LoadingState -> {
                        // Only main loading changes this screen; other loading types are left for
                        // the graphs and settings screens.
                        if (viewState.loadingType == LoadState.MAIN) {
                            val binding = fragment.binding as FragmentWearablesBinding
                            LayoutUtils.applyLayoutVisibility(binding.loadingContainer, "getRoot(...)", true)
                            binding.wearablesViewPager.setVisible(false)
                            binding.wearableTabLayout.setVisible(false)
                        }
                    }
                    is ContentState -> {
                        val binding = fragment.binding as FragmentWearablesBinding
                        LayoutUtils.applyLayoutVisibility(binding.loadingContainer, "getRoot(...)", false)
                        binding.wearablesViewPager.setVisible(true)
                        binding.wearableTabLayout.setVisible(true)
                        // Tab 1 unless devices exist and the screen was opened from AccountFragment
                        val tabIndex = if (viewState.devices.devices.isNotEmpty()) {
                            if (fragment.args.value.accessedFrom != AccountFragment::class.java.name) 1 else 0
                        } else {
                            1
                        }
                        // The switch runs 100 ms later on the pager's queue, after the visibility
                        // change above; if several states arrive, the last posted index wins.
                        binding.wearablesViewPager.postDelayed({
                            binding.wearablesViewPager.currentItem = tabIndex
                        }, 100L)
                    }
                    is FailureState -> {
                        k_2.v1(fragment, viewState.throwable, viewState.fatal, 0, 0, null, 60)
                    }
                    else -> {

                    }
                }
            }
            1 -> {
                val fragment = receiver as WearableGraphsFragment
                when (viewState) {
                    is LoadingState -> {
                        // Only graph loading replaces the list with the empty state here.
                        if (viewState.loadingType == LoadState.GRAPH) {
                            val binding = fragment.binding as WearableGraphsBinding
                            binding.rvWearablesGraph.setVisible(false)
                            val emptyState = binding.emptyState
                            // The empty state serves as the loading indicator, with loading text
                            // and image shown in place of the graph list.
                            emptyState.root.setVisible(true)
                            val text = fragment.getString(R.string.wearables_loading_data)
                            emptyState.initialsText.text = text
                            emptyState.profileIcon.setImageResource(R.drawable.ic_empty_conversations)
                        }
                    }
                    is DevicesUpdated -> fragment.updateGraphs()
                    else -> {

                    }
                }
            }
            else -> {
                val fragment = receiver as WearableSettingsFragment
                when (viewState) {
                    is LoadingState -> {
                        // Only settings loading hides both device sections behind the loading
                        // container.
                        if (viewState.loadingType == LoadState.SETTINGS) {
                            val binding = fragment.binding as WearableSettingsBinding
                            LayoutUtils.applyLayoutVisibility(binding.loadingContainer, "getRoot(...)", true)
                            binding.connectedDeviceGroup.setVisible(false)
                            binding.initiateNewConnectionContainer.setVisible(false)
                        }
                    }
                    is DevicesUpdated -> fragment.updateDevices(viewState.devices.devices)
                    is AddNewConnectionState -> {
                        val url = viewState.connection.url
                        try {
                            // requireContext throws if the fragment is detached; the fallback then
                            // fails the same way and ends in the inner catch.
                            val context: Context = fragment.requireContext()
                            j_2.q0(context, url)
                        } catch (e: Exception) {
                            // Fall back to opening the link in any app that can view it
                            try {
                                val context: Context = fragment.requireContext()
                                // Uri.parse does not validate; if no activity can handle the
                                // intent, ActivityNotFoundException goes to the inner catch.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                // Set only after startActivity returns without throwing.
                                fragment.launchedExternally = true
                            } catch (e1: Exception) {
                                k_2.v1(fragment, e1, false, 0, 0, null, 60)
                                // After the failure is reported, the device list is redrawn from
                                // the view model's current devices.
                                fragment.updateDevices(fragment.viewModel.devices)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
