package app.widget

/**
 * Item of a popup menu.
 *
 * @property itemId menu item id
 * @property itemTitleId menu item title id
 */
data class PopupMenuItem(
    val itemId: Int,
    val itemTitleId: Int,
    val action: () -> Any?,
)
