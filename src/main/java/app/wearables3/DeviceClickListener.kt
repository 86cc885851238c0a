/*
 * Shows a dialog asking whether to disconnect the tapped device. On confirm it logs the disconnect
 * event, switches the shared view model to a settings loading state and runs
 * ConnectWearableCoroutine for that device on the IO dispatcher.
 */
package app.wearables3

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.wearables2.ConnectWearableCoroutine
import app.wearables2.LoadState
import app.wearables2.LoadingState
import co.mellalin.client.R
import kotlinx.coroutines.launch

/** A connected device's row: asks to disconnect it, then disconnects it (ClickDispatcher kind 20). */
internal class DeviceClickListener(val fragment: WearableSettingsFragment) {
    fun onDeviceClick(device: String) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(fragment.getString(R.string.wearables_disconnect_title, device))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.wearables_disconnect_button) { _, _ ->
                fragment.analytics.value.trackEventWithDevice("android-client-wearables-disconnect", device)
                val viewModel = fragment.viewModel
                // The loading state is set on the main thread before the background work starts,
                // so the screen shows it at once.
                viewModel.mutableState.value = LoadingState(LoadState.SETTINGS)
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    ConnectWearableCoroutine(viewModel, device)()
                }
            }
            .show()
    }
}
