package app.brivivia

import co.mellalin.client.ui.chooser.SharedChooserViewState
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
    viewModel.uploadRepository.delete(upload)
}

/**
 * Each chosen file is uploaded separately. This throws IllegalStateException if no workout item
 * has been rendered yet.
 */
fun BriviViaFragment.onChooserMenuViewState(event: SharedChooserViewState) {
    when (event) {
        is SharedChooserViewState.Files -> event.fileUris.forEach { uri ->
            AttachmentUploadService.uploadFileFromUri(requireContext(), formatter, uri,
                workoutItem ?: throw IllegalStateException())
        }
        else -> {}
    }
}
