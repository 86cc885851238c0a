/*
 * Runs the wrapped action once on each click, whether type is 0 or any other value.
 */
package app.ui.listeners

import android.view.View
import co.mellalin.client.ui.MainActivity

class ClickActionListener(
    private val action: () -> Unit,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> action()
            else -> {
                MainActivity.DEFAULT_FLAGS
                action()
            }
        }
    }
}
