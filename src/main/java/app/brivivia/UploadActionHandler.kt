package app.brivivia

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
