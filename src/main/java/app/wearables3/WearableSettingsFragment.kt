package app.wearables3

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsClient
import app.analytics.Logger
import app.binding.GroupedButtonBinding
import app.coach.BaseToolbarFragment
import app.coach.ui.KoinServiceProvider
import app.ui.habittracker.FunctionObserver
import app.viewutils.observe
import app.viewutils.setVisible
import app.wearables2.LoadConnectionsCoroutine
import app.wearables2.LoadingState
import app.wearables2.LoadingType
import app.wearables2.WearablesViewModel
import adapter.ConnectedDeviceAdapter
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

internal class WearableSettingsFragment : BaseToolbarFragment<GroupedButtonBinding>(inflateFun = WearableSettingsInflater()) {
    /**
     * No locking, so this must only be read from one thread, in practice the main thread.
     */
    private val viewModel2: Lazy<WearablesViewModel> = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyInit(this, FragmentSource(this, 0), null, null, 2)
    )

    private val deviceAdapter = ConnectedDeviceAdapter(
        DeviceClickListener(this)
    )

    // When set, the next resume reloads the connections instead of showing the current list
    var isCleared = false

    private val analyticsLogger: Logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinServiceProvider(this, 29))

    val viewModel: WearablesViewModel
        get() = viewModel2.value

    fun updateDeviceList(state: List<String>) {
        if (state.isNotEmpty()) {
            // Either branch hides the loading view. A non-empty list shows the connected group and
            // list, and an empty one shows the initiate container instead.
            binding.loadingContainer.root.setVisible(false)
            binding.group.setVisible(true)
            binding.initiateNewConnectionContainer.setVisible(false)
            binding.list.adapter = deviceAdapter
            deviceAdapter.submitList(state)
            binding.container.setOnClickListener(
                ConnectionStartClickListener(this, 1)
            )
        } else {
            binding.loadingContainer.root.setVisible(false)
            binding.group.setVisible(false)
            binding.initiateNewConnectionContainer.setVisible(true)
            binding.initiateConnectionButton.setOnClickListener(
                ConnectionStartClickListener(this, 0)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // A cleared state shows the main loading state and reloads connections on the IO
        // dispatcher. The flag resets so the next resume only redraws the list.
        if (this.isCleared) {
            val wearablesViewModel = viewModel
            wearablesViewModel.mutableUiState.value = LoadingState(LoadingType.MAIN)
            wearablesViewModel.viewModelScope.launch(
                wearablesViewModel.dispatchers.io(),
                block = LoadConnectionsCoroutine(wearablesViewModel, null)
            )
            isCleared = false
        } else {
            updateDeviceList(viewModel.connections)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(
            viewModel.uiState,
            FunctionObserver(UiStateCallback(this, 2), 16)
        )
        val viewMode = viewModel
        // Logs the connection-success event only after a load whose provider is "success". Both
        // fields are reset afterwards so recreating the view does not log it again.
        if (viewMode.isLoading && viewMode.selectedProvider == "success") {
            val analyticsLogger = this.analyticsLogger
            val deviceNames = viewMode.connections
            // Either ID may be null. JSONObject.put with a null value removes the key, so a
            // missing ID is left out of the event.
            val coachSession = analyticsLogger.currentSession()?.client?.id?.toString()
            val coachId = analyticsLogger.currentSession()?.clientTrainer?.id?.toString()
            val jsonObject = JSONObject()
                .put(
                    "coach_id",
                    coachId
                )
                .put("client_id", coachSession)
            val jsonArray = JSONArray()
            for (next in deviceNames) {
                jsonArray.put(next)
            }
            jsonObject.put("device_names", jsonArray)
            AnalyticsClient.getInstance().logEvent("android-client-wearables-connectionSuccess", jsonObject)
            viewMode.isLoading = false
            viewMode.selectedProvider = ""
        }
    }

    companion object {
        @JvmField
        public val defaultMode: Int = 0
    }
}
