/*
 * Reloads the connections, stores the response and provider names on the view model, and posts
 * ConnectionsUpdated. refreshConnections posts ConnectionsLoaded instead.
 */
package app.wearables2

import wearable.ui.ViewUtils

class LoadConnectionsCoroutine(
    private val viewModel: WearablesViewModel
) {
    suspend operator fun invoke() {
        viewModel.wearableConnectionsResponseModel = viewModel.repository.getWearableConnections()
        val data = ViewUtils.toUiModel(viewModel.wearableConnectionsResponseModel)
        viewModel.connections = data.connectionProvidersList.filterIsInstance<String>()
        viewModel.mutableState.postValue(ConnectionsUpdated(data))
    }
}
