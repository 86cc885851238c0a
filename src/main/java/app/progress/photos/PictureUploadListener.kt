package app.progress.photos

import androidx.lifecycle.viewModelScope
import app.upload.UploadListener
import kotlinx.coroutines.launch
import upload.ImageUploadManager

/** A progress picture's file on its way to storage (UploadCallback's branches of the add-pictures screen, moved here). */
class PictureUploadListener(private val vm: DateSelectionViewModel) : UploadListener {

    override fun onError(exception: Exception) {
        vm.state.value = Failure2(exception, false)
    }

    /**
     * Progress is written onto the current upload record. When no upload is in progress, the
     * numbers are dropped.
     */
    override fun onProgress(bytesUploaded: Long, bytesTotal: Long) {
        (vm.photoApi as ImageUploadManager).currentUpload?.apply {
            this.bytesUploaded = bytesUploaded
            this.bytesTotal = bytesTotal
        }
    }

    /**
     * The uploaded URL is handed on from a background coroutine. The upload thread itself does no
     * further work.
     */
    override fun onComplete(url: String) {
        vm.viewModelScope.launch(vm.dispatchers.background()) {
            vm.uploadImage(url)
        }
    }
}
