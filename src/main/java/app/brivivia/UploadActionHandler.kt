package app.brivivia

import app.chooser.AttachmentResult
import app.chooser.ChooserSelection
import app.chooser.ChooserViewStateEmpty
import co.mellalin.client.ui.workouts.result.BriviViaFragment
import co.mellalin.client.upload.AttachmentUploadService
import co.mellalin.upload.Upload

fun BriviViaFragment.requeueUpload(upload: Upload) {
    // Does nothing if no workout item has been rendered yet, whereas the chooser path throws.
    val dto = workoutItem
    if (dto != null) {
        AttachmentUploadService.queueUpload(requireContext(), formatter, upload, dto)
    }
}

fun BriviViaFragment.deleteUpload(upload: Upload) {
    workoutViewModel.uploadRepository.removeUpload(upload)
}

/**
 * Each chosen file is uploaded separately. This throws IllegalStateException if no workout item
 * has been rendered yet. A selection is taken once: the activity's chooser goes back to empty.
 */
fun BriviViaFragment.onChooserMenuViewState(event: AttachmentResult) {
    when (event) {
        is ChooserSelection -> {
            event.fileUris.forEach { uri ->
                AttachmentUploadService.uploadFileFromUri(requireContext(), formatter, uri,
                    workoutItem ?: throw IllegalStateException())
            }
            chooserViewModel.resultData.value = ChooserViewStateEmpty.EMPTY
        }
        else -> {}
    }
}
