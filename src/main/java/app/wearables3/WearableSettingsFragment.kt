/*
 * Shows the wearable connections screen from a view model shared through the host activity: the
 * connection list when there are connections, otherwise an empty-state container, each with its
 * own start button. On resume it either redraws from the connections the view model already holds
 * or, once isCleared is set, switches the state to loading and launches the connection load on the
 * view model's IO dispatcher. On view creation it subscribes to the view model's UI state and,
 * after a successful provider connection, sends one analytics event and resets the flags.
 */
package app.wearables3

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import analytics.MixpanelEventLogger
import app.binding.GroupedButtonBinding
import app.coach.BaseToolbarFragment
import app.extensions.setVisible
import co.mellalin.client.MellaLinApp
import extensions.observeLiveData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.wearables2.LoadConnectionsCoroutine
import app.wearables2.LoadingState
import app.wearables2.LoadState
import app.wearables2.WearablesViewModel
import adapter.ConnectedDeviceAdapter
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

internal class WearableSettingsFragment : BaseToolbarFragment<GroupedButtonBinding>(inflateFun = WearableSettingsInflater()) {
    /**
     * The host activity's, shared with the wearables host and its graphs tab.
     */
    private val viewModel2: Lazy<WearablesViewModel> = activityViewModel()

    /**
     * Created once per fragment instance and reattached to each new list view in updateDeviceList.
     */
    private val deviceAdapter = ConnectedDeviceAdapter(
        DeviceClickListener(this)
    )

    // When set, the next resume reloads the connections instead of showing the current list
    var isCleared = false

    /**
     * Read in onViewCreated to take the client and trainer ids from the current session.
     */
    private val analyticsLogger: MixpanelEventLogger by inject()
    val analytics: Lazy<MixpanelEventLogger> = inject()

    val viewModel: WearablesViewModel
        get() = viewModel2.value

    /**
     * Picks a layout by whether the list is empty, with the toolbar hidden in both. The click
     * listener is replaced on every call: mode 1 on the list's button, mode 0 on the empty-state
     * button.
     */
    fun updateDeviceList(state: List<String>) {
        if (state.isNotEmpty()) {
            binding.toolbar.root.setVisible(false)
            binding.group.setVisible(true)
            binding.container.setVisible(false)
            binding.list.adapter = deviceAdapter
            deviceAdapter.submitList(state)
            binding.primaryButton.setOnClickListener(
                ConnectionStartClickListener(this, 1)
            )
        } else {
            binding.toolbar.root.setVisible(false)
            binding.group.setVisible(false)
            binding.container.setVisible(true)
            binding.secondaryButton.setOnClickListener(
                ConnectionStartClickListener(this, 0)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading state is set before the launch, so observers see loading before any result. The
        // flag is cleared so later resumes only redraw.
        if (this.isCleared) {
            val wearablesViewModel = viewModel
            wearablesViewModel.mutableState.value = LoadingState(LoadState.MAIN)
            wearablesViewModel.viewModelScope.launch(wearablesViewModel.dispatchers.io()) {
                LoadConnectionsCoroutine(wearablesViewModel)()
            }
            isCleared = false
        } else {
            // Redraws from the connections already held, with no reload.
            updateDeviceList(viewModel.connections)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handler mode 2 is used, and the subscription is tied to the view's lifecycle owner, not
        // the fragment's.
        observeLiveData(viewLifecycleOwner, viewModel.uiState, WearablesViewStateHandler(this, 2))
        val viewMode = viewModel
        // Both must hold. For example, isLoading true with selectedProvider "success" sends the
        // event, and any other provider value skips it.
        if (viewMode.isLoading && viewMode.selectedProvider == "success") {
            val analyticsLogger = this.analyticsLogger
            val deviceNames = viewMode.connections
            // With no current session both ids are null, and org.json's put drops a key whose
            // value is null.
            val coachSession = analyticsLogger.currentSession()?.client?.id?.toString()
            val coachId = analyticsLogger.currentSession()?.clientTrainer?.id?.toString()
            val jsonObject = JSONObject()
                .put(
                    "coach_id",
                    coachId
                )
                .put("client_id", coachSession)
            // Device names are copied into the array in list order.
            val jsonArray = JSONArray()
            for (next in deviceNames) {
                jsonArray.put(next)
            }
            jsonObject.put("device_names", jsonArray)
            MellaLinApp.mixpanel.track("android-client-wearables-connectionSuccess", jsonObject)
            // Reset here so a recreated view does not send the same event again.
            viewMode.isLoading = false
            viewMode.selectedProvider = ""
        }
    }

    companion object {
        /**
         * Exposed to Java callers as a static field.
         */
        @JvmField
        public val defaultMode: Int = 0
    }
}
