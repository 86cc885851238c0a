package app.layoututil

import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.PopupMenu
import androidx.annotation.LayoutRes
import app.widget.PopupMenuItem
import app.extensions.setVisible as setVisibleOrGone

/** Inflates [layout] as a child row of this group, not attached. */
fun ViewGroup.inflate(@LayoutRes layout: Int): View = app.view.inflate(this, layout)

/** Clips the view to the provider's outline. */
fun View.setClipOutline(provider: ViewOutlineProvider) {
    outlineProvider = provider
    clipToOutline = true
}

/** VISIBLE when visible, else GONE. */
fun View.setVisible(visible: Boolean) = setVisibleOrGone(visible)

/** A long press opens a popup menu of [items]; choosing one runs its action. */
fun View.setPopupMenu(items: List<PopupMenuItem>) {
    setOnLongClickListener { view ->
        val popup = PopupMenu(view.context, view)
        items.forEach { popup.menu.add(0, it.itemId, 0, it.itemTitleId) }
        popup.setOnMenuItemClickListener { menuItem ->
            items.firstOrNull { it.itemId == menuItem.itemId }?.action?.invoke()
            true
        }
        popup.show()
        true
    }
}
