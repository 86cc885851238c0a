/*
 * Click listener for an alert dialog's button that closes the dialog and then runs the given
 * action.
 */
package app.ui.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissAndRunClickListener(
        private val alertDialog: AlertDialog,
        private val onAction: () -> Unit,
        private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0: left button, otherwise: right button
        when (kind) {
            0 -> {
                // Either kind dismisses first, then runs onAction.
                alertDialog.dismiss()
                onAction()
            }
            else -> {
                alertDialog.dismiss()
                onAction()
            }
        }
    }
}
