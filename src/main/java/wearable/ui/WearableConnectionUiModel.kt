package wearable.ui

/**
 * Wraps a list of provider entries of any type; data-class equality compares the list's contents.
 */
data class WearableConnectionUiModel(
    val connectionProvidersList: List<Any?>
)
