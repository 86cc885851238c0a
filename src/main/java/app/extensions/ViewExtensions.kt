/*
 * Small View helpers for visibility and the outline provider.
 */
package app.extensions

import android.view.View
import android.view.ViewOutlineProvider

/** VISIBLE when visible, else GONE. */
fun View.setVisible(visible: Boolean) {
    // GONE also releases the view's layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.applyOutlineProvider(provider: ViewOutlineProvider) {
    outlineProvider = provider
}
