/*
 * Matches a clicked popup menu item to the option with the same itemId and runs that option's
 * action. Both type branches do the same thing.
 */
package app.ui.listeners

import android.view.MenuItem
import android.widget.PopupMenu
import app.widget.PopupMenuItem

class PopupMenuItemListener(
    private val type: Int,
    private val options: List<PopupMenuItem>
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            0 -> {
                options.forEach { option ->
                    if (item.itemId == option.itemId) {
                        option.action()
                        // The search stops at the first match, so when ids repeat, only the
                        // earliest matching option runs.
                        return true
                    }
                }
                // Returns false when no option matches, which leaves the click unhandled.
                return false
            }
            else -> {
                options.forEach { option ->
                    if (item.itemId == option.itemId) {
                        option.action()
                        return true
                    }
                }
                return false
            }
        }
    }
}
