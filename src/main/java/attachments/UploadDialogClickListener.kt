package attachments

import android.content.DialogInterface
import co.mellalin.upload.Upload
import dialog.UploadDialog

/**
 * Both modes pass the owner's upload to the callback and then dismiss the dialog. The cast throws
 * unless owner.upload is an Upload.
 */
class UploadDialogClickListener(
        private val callback: (Any) -> Unit,
        private val owner: UploadDialog,
        private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 ->  {
                callback(owner.upload as Upload)
                dialog.dismiss()
            }
            else -> {
                callback(owner.upload as Upload)
                dialog.dismiss()
            }
        }
    }
}
