package app.wearables2

import wearable.ui.WearableConnectionUiModel

/** State of the wearables screens: loading one of them, the connections, a new connection's widget, a failure. */
abstract class ViewState

/** Which screen is loading: the host (MAIN), its graphs (GRAPH) or its settings (SETTINGS). */
enum class LoadState { MAIN, GRAPH, SETTINGS }

/** The connections, loaded when the screen opens. */
class ConnectionsLoaded(val data: WearableConnectionUiModel) : ViewState()

/** The connections again, after a reload or a disconnect. */
class ConnectionsUpdated(val data: WearableConnectionUiModel) : ViewState()
