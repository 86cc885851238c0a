package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Kind 4 clips a view to the oval of its bounds (round avatars); other kinds to its bounds. */
class ClipOutlineProvider(val kind: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (kind) {
            4 -> outline.setOval(0, 0, view.width, view.height)
            else -> outline.setRect(0, 0, view.width, view.height)
        }
    }
}
