package app.ui.listeners

import android.content.DialogInterface

/**
 * Only dismisses the dialog. The kind tells the dialogs that use it apart and changes nothing.
 */
class DismissClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
