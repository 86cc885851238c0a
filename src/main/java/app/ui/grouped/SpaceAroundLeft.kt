package app.ui.grouped

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline of the view's bounds less top pixels at the top and bottom pixels at the bottom, the
 * space a grouped row leaves around its card.
 */
class SpaceAroundLeft(private val top: Int, private val bottom: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRect(0, top, view.width, view.height - bottom)
    }
}
