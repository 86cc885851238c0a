package app.wearables

import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel
import wearable.ui.WearableAddNewConnectionUiModel

/** The client's wearable connections and the widget that makes new ones; a failed call throws. */
interface WearableRepository {
    suspend fun fetchWidgetSessionUrl(tryWidget: Boolean): WearableAddNewConnectionUiModel
    suspend fun getWearableConnections(): WearableConnectionsResponseModel
    suspend fun disconnectProvider(provider: String)
}
