/*
 * Disconnects the given connection through the repository, then reloads the connections. It stores
 * the response and the provider names on the view model and posts ConnectionsUpdated. Because it
 * uses postValue, it can run on a background dispatcher.
 */
package app.wearables2

import wearable.ui.ViewUtils

class ConnectWearableCoroutine(
    private val viewModel: WearablesViewModel,
    private val connectionId: String
) {

    suspend operator fun invoke() {
        viewModel.repository.disconnectProvider(connectionId)
        viewModel.wearableConnectionsResponseModel = viewModel.repository.getWearableConnections()
        val data = ViewUtils.toUiModel(viewModel.wearableConnectionsResponseModel)
        // Only String entries of the provider list are kept as connection names.
        viewModel.connections = data.connectionProvidersList.filterIsInstance<String>()
        viewModel.mutableState.postValue(ConnectionsUpdated(data))
    }
}
