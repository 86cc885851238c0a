package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import attachments.UploadDialogClickListener
import co.mellalin.client.R
import co.mellalin.upload.Upload

/**
 * Asks what to do with an upload that failed or still runs: retry it (only when [onRetry] is set) or
 * delete it. Each choice hands the upload to its callback and closes the dialog
 * (UploadDialogClickListener, whose UploadDialog this is).
 */
class UploadChoiceDialog(private val context: Context, val upload: Upload) {
    var onRetry: ((Any) -> Unit)? = null
    var onDelete: ((Any) -> Unit)? = null

    fun create(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(upload.fileWrapper.displayName)
        .setMessage(if (upload.isFailed()) R.string.upload_choice_failed else R.string.upload_choice_running)
        .apply { onRetry?.let { setPositiveButton(R.string.upload_choice_retry, UploadDialogClickListener(it, this@UploadChoiceDialog, 0)) } }
        .apply { onDelete?.let { setNegativeButton(R.string.upload_choice_delete, UploadDialogClickListener(it, this@UploadChoiceDialog, 1)) } }
        .setNeutralButton(R.string.cancel, null)
        .create()
}
