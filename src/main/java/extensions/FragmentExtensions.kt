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
