/*
 * Configures an AlertDialog builder with one positive button, whose clicks are handled by
 * DialogDismissListener.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog

class ErrorDialogSetup(
    private val isCanceledOnTouchOutside: Boolean,
    private val buttonText: Int,
    private val fragment: Fragment,
    private val action: (() -> Unit)?
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        // One flag drives two settings: when it is true, the dialog is not cancelable and its
        // button also pops the back stack.
        builder.setCancelable(isCanceledOnTouchOutside.not())
        val dialogDismissListener = DialogDismissListener(fragment, isCanceledOnTouchOutside, action)
        builder.setPositiveButton(buttonText, dialogDismissListener)
    }
}
