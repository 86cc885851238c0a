package extensions

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import co.mellalin.client.ui.MainActivity

/** The host MainActivity's toolbar; null in any other host. */
fun Fragment.getToolbar(): Toolbar? = (activity as? MainActivity)?.actionToolbar

/** Shows title in the host MainActivity's toolbar, with the back button if showBackButton. */
fun Fragment.updateToolbar(title: String, showBackButton: Boolean) {
    (activity as? MainActivity)?.setToolbarTitle(title, showBackButton)
}

/** Sets the host MainActivity up for a screen opened from a tab: app bar on, bottom tabs hidden, screen free to sleep. */
fun Fragment.enableCoachMenu() {
    (activity as? MainActivity)?.run {
        setAppBarEnabled(true)
        hideBottomNav()
        setKeepScreenOn(false)
    }
}
