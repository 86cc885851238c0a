package wearable.ui

import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel

object ViewUtils {
    /** The providers the client is connected to, one entry each, in the order of their connections. */
    fun toUiModel(response: WearableConnectionsResponseModel): WearableConnectionUiModel =
        WearableConnectionUiModel(response.wearableConnectionsData?.connections.orEmpty().map { it.provider }.distinct())
}
