/*
 * View state with the UI model for adding a new connection, posted once the widget session has
 * been fetched.
 */
package app.wearables2

import wearable.ui.WearableAddNewConnectionUiModel

class AddNewConnectionState(val addNewConnectionUiModel: WearableAddNewConnectionUiModel) : ViewState()
