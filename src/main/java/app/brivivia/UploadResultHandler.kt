package app.brivivia

import androidx.lifecycle.viewModelScope
import app.attachment.MediaItem
import app.dialog.UploadChoiceDialog
import co.mellalin.client.ui.workouts.result.BriviViaFragment
import co.mellalin.upload.Upload
import co.mellalin.workouts.result.BriviViaViewState
import kotlinx.coroutines.launch

/**
 * Offers both retry and delete for the given upload.
 */
fun BriviViaFragment.onUploadChoice(upload: Upload) {
    val dialog = UploadChoiceDialog(requireContext(), upload)
    dialog.onRetry = { requeueUpload(upload) }
    dialog.onDelete = { deleteUpload(upload) }
    dialog.create().show()
}

/**
 * Offers delete only, with no retry.
 */
fun BriviViaFragment.onUploadDeleteChoice(upload: Upload) {
    val dialog = UploadChoiceDialog(requireContext(), upload)
    dialog.onDelete = { deleteUpload(upload) }
    dialog.create().show()
}

fun BriviViaFragment.onExternalMediaSelected(mediaItem: MediaItem) {
    val resultViewModel = viewModel
    // Loading is set first so the spinner shows while the media is attached on the IO dispatcher.
    resultViewModel.viewState.value = BriviViaViewState.Loading
    resultViewModel.viewModelScope.launch(resultViewModel.dispatchers.io()) {
        resultViewModel.attachMedia(mediaItem)
    }
}
