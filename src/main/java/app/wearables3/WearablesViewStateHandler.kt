/*
 * Applies a wearables ViewState to one of three screens chosen by kind, casting receiver to that
 * screen's fragment type on each call; a mismatched receiver throws ClassCastException. Each
 * branch reacts only to its own loading type and ignores states it has no branch for. The main
 * screen swaps its loading view for the tabs, the graphs screen shows a placeholder or rebinds its
 * list, and the settings screen refreshes devices or opens the connection widget URL with a
 * fallback.
 */
package app.wearables3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.extensions.setVisible
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentWearablesBinding
import app.binding.GroupedButtonBinding
import databinding.FragmentWearableGraphsBinding
import extensions.openUrl
import extensions.showError
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.wearables.WearablesFragment
import app.wearables2.AddNewConnectionState
import app.wearables2.ConnectionsLoaded
import app.wearables2.ConnectionsUpdated
import app.wearables2.Failure
import app.wearables2.LoadState
import app.wearables2.LoadingState
import app.wearables2.ViewState

// ################################## Observe State ##############################

/**
 * Handles view states for one wearables screen; [kind] selects it:
 * 0 = WearablesFragment, 1 = the graphs tab (WearablesFragment2), otherwise WearableSettingsFragment.
 */
class WearablesViewStateHandler(
    private val receiver: Any,
    val kind: Int,
) : (ViewState) -> Unit {

    /**
     * Delegates to onViewState, so an instance can be passed wherever a (ViewState) -> Unit
     * observer is expected.
     */
    override fun invoke(viewState: ViewState) {
        onViewState(viewState)
    }

    fun onViewState(viewState: ViewState) {
        when (kind) {
            0 -> {
                val fragment = receiver as WearablesFragment
                when (viewState) {
                    is LoadingState -> {
                        // LoadingState for GRAPH or SETTINGS is ignored here; each screen filters
                        // for its own loading type.
                        if (viewState.loadingType == LoadState.MAIN) {
                            val binding = fragment.binding as FragmentWearablesBinding
                            binding.loadingContainer.root.setVisible(true)
                            (binding.loadingContainer.content as TextView).text = fragment.getString(R.string.wearables_loading_data)
                            binding.wearablesViewPager.setVisible(false)
                            binding.wearableTabLayout.setVisible(false)
                        }
                    }
                    is ConnectionsLoaded, is ConnectionsUpdated -> {
                        // Both states carry data; the else side can only be ConnectionsUpdated
                        // because of the enclosing is-check.
                        val data = if (viewState is ConnectionsLoaded) viewState.data else (viewState as ConnectionsUpdated).data
                        val binding = fragment.binding as FragmentWearablesBinding
                        binding.loadingContainer.root.setVisible(false)
                        binding.wearablesViewPager.setVisible(true)
                        binding.wearableTabLayout.setVisible(true)
                        // Tab 1 unless devices exist and the screen was opened from AccountFragment
                        val tabIndex = if (data.connectionProvidersList.isNotEmpty()) {
                            // For example, two providers with accessedFrom equal to
                            // AccountFragment's class name give tab 0. The same providers from any
                            // other screen, or an empty list, give tab 1.
                            if (fragment.args.value.accessedFrom != AccountFragment::class.java.name) 1 else 0
                        } else {
                            1
                        }
                        // The page change is posted with a 100 ms delay instead of being set
                        // directly, and it uses the tabIndex computed for this state.
                        binding.wearablesViewPager.postDelayed({
                            binding.wearablesViewPager.currentItem = tabIndex
                        }, 100L)
                    }
                    is Failure -> {
                        // Failure is shown only by this screen; the other two branches ignore it.
                        fragment.showError(viewState.throwable, viewState.fatal)
                    }
                    else -> {

                    }
                }
            }
            1 -> {
                val fragment = receiver as WearablesFragment2
                when (viewState) {
                    is LoadingState -> {
                        if (viewState.loadingType == LoadState.GRAPH) {
                            val binding = fragment.binding as FragmentWearableGraphsBinding
                            binding.rvWearablesGraph.setVisible(false)
                            // The profile binding's initials text and icon serve as the loading
                            // message and placeholder image while the graph list is hidden.
                            val emptyState = binding.profile
                            emptyState.root.setVisible(true)
                            val text = fragment.getString(R.string.wearables_loading_data)
                            emptyState.initialsText.text = text
                            emptyState.profileIcon.setImageResource(R.drawable.ic_empty_conversations)
                        }
                    }
                    is ConnectionsLoaded, is ConnectionsUpdated -> fragment.bindConnectionList()
                    else -> {

                    }
                }
            }
            else -> {
                val fragment = receiver as WearableSettingsFragment
                when (viewState) {
                    is LoadingState -> {
                        // While settings load, only the toolbar shows; the button group and
                        // container are hidden.
                        if (viewState.loadingType == LoadState.SETTINGS) {
                            val binding = fragment.binding as GroupedButtonBinding
                            binding.toolbar.root.setVisible(true)
                            binding.group.setVisible(false)
                            binding.container.setVisible(false)
                        }
                    }
                    is ConnectionsLoaded, is ConnectionsUpdated -> fragment.updateDeviceList(fragment.viewModel.connections)
                    is AddNewConnectionState -> {
                        // The URL is tried with openUrl first, and isCleared is set only when a
                        // launch returns without throwing.
                        val url = viewState.addNewConnectionUiModel.terraWidgetURL
                        try {
                            // requireContext throws IllegalStateException when the fragment is not
                            // attached, which also falls through to the fallback.
                            val context: Context = fragment.requireContext()
                            context.openUrl(url)
                            // The connections are loaded again when the user is back from the widget.
                            fragment.isCleared = true
                        } catch (e: Exception) {
                            // Fall back to opening the link in any app that can view it
                            try {
                                val context: Context = fragment.requireContext()
                                // startActivity throws ActivityNotFoundException when no app can
                                // view the URI, which reaches the inner catch.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                fragment.isCleared = true
                            } catch (e1: Exception) {
                                // When both launches fail, the error is shown as non-fatal and the
                                // device list is redrawn from the current connections.
                                fragment.showError(e1, false)
                                fragment.updateDeviceList(fragment.viewModel.connections)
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
