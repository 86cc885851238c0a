package app.ui.content

import app.insets.Padding
import app.layoututil.Item
import app.layoututil.PlacementScope

class LayoutPlacer(
    val leftItems: ArrayList<Item>,
    val rightItems: ArrayList<Item>,
    val centerItems: ArrayList<Item>,
    val startItems: ArrayList<Item>,
    val endItems: ArrayList<Item>,
    val startOffset: Int,
    val centerOffset: Int,
    val endOffset: Int,
    val centerSpacing: Int?,
    val padding: Padding?,
    val endSpacing: Int?,
) : (PlacementScope) -> Unit {
    override fun invoke(scope: PlacementScope) {
        // Placed at x=0, shifted down by the start offset.
        for (item in leftItems) {
            PlacementScope.place(scope, item, 0, startOffset)
        }

        // Placed at the origin.
        for (item in rightItems) {
            PlacementScope.place(scope, item, 0, 0)
        }

        // Anchored to the bottom, raised by the end offset.
        for (item in centerItems) {
            PlacementScope.place(scope, item, 0, centerOffset - endOffset)
        }

        for (item in startItems) {
            // Anchored at centerOffset and raised by centerSpacing; null counts as 0. With
            // centerOffset 200 and spacing 40, y is 160.
            PlacementScope.place(scope, item, 0, centerOffset - (centerSpacing ?: 0))
        }

        // Indented by the left padding, anchored to the bottom.
        for (item in endItems) {
            // A missing padding places these items at x = 0.
            val x = padding?.left ?: 0
            PlacementScope.place(scope, item, x, centerOffset - (endSpacing ?: 0))
        }
    }
}
