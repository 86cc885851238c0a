package attachments

import android.content.DialogInterface
import app.dialog.UploadChoiceDialog

/**
 * Both modes pass the owner's upload to the callback and then dismiss the dialog.
 */
class UploadDialogClickListener(
        private val callback: (Any) -> Unit,
        private val owner: UploadChoiceDialog,
        private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 ->  {
                callback(owner.upload)
                dialog.dismiss()
            }
            else -> {
                callback(owner.upload)
                dialog.dismiss()
            }
        }
    }
}
