/*
 * Copies the toolbar holder's root height onto the menu button's minimum height when run, and kind
 * 0 also reapplies the activity's toolbar theme with animation. The height is read at run time, so
 * an unmeasured root gives 0.
 */
package app.coach

import app.binding.AccountSwitchBinding
import co.mellalin.client.ui.MainActivity

internal class ToolbarHeightUpdater(
    private val activity: MainActivity,
    private val toolbarHolder: AccountSwitchBinding,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.binding.menuButton.minimumHeight =
                    toolbarHolder.root.height
                activity.applyToolbarTheme(animate = true)
            }
            else -> {
                activity.binding.menuButton.minimumHeight =
                    toolbarHolder.root.height
            }
        }
    }
}
