/*
 * A dialog button listener that pops the fragment's navigation back stack for a cancel button, but
 * only while the fragment is still added. It then dismisses the dialog and runs the optional
 * action.
 */
package app.ui.listeners

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.support.navController

class DialogDismissListener(
    private val fragment: Fragment,
    private val isCancelBtn: Boolean,
    private val action: (() -> Unit)?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (fragment.isAdded && isCancelBtn) {
            fragment.navController.popBackStack()
        }
        dialog.dismiss()
        action?.invoke()
    }
}
