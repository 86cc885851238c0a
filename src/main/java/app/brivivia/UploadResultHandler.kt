/*
 * Opens an upload's choice dialog wired to the fragment's upload helpers. onUploadChoice sets both
 * the retry and delete callbacks, while onUploadDeleteChoice leaves retry unset.
 */
package app.brivivia

import app.dialog.UploadChoiceDialog
import co.mellalin.client.ui.workouts.result.BriviViaFragment
import co.mellalin.upload.Upload

fun BriviViaFragment.onUploadChoice(upload: Upload) {
    val dialog = UploadChoiceDialog(requireContext(), upload)
    // Retry re-queues the upload only if a workout item has been rendered; otherwise it does
    // nothing.
    dialog.onRetry = { requeueUpload(upload) }
    dialog.onDelete = { deleteUpload(upload) }
    dialog.create().show()
}

fun BriviViaFragment.onUploadDeleteChoice(upload: Upload) {
    val dialog = UploadChoiceDialog(requireContext(), upload)
    dialog.onDelete = { deleteUpload(upload) }
    dialog.create().show()
}
