package wearable.ui

/**
 * Wraps one URL string in a data class, so equality and copy follow that single field.
 */
data class WearableAddNewConnectionUiModel(
    val terraWidgetURL: String
)
