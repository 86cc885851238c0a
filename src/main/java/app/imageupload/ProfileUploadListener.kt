package app.imageupload

import androidx.lifecycle.viewModelScope
import app.upload.UploadListener
import kotlinx.coroutines.launch
import upload.ImageUploadManager

/** The profile photo's file on its way to storage (UploadCallback's branches of the edit profile screen, moved here). */
class ProfileUploadListener(private val vm: ProfileViewModel) : UploadListener {

    override fun onError(exception: Exception) {
        vm.stateFlow.postValue(Failure(exception, false))
    }

    /**
     * Progress is written onto the current upload record. When no upload is in progress, the
     * numbers are dropped.
     */
    override fun onProgress(bytesUploaded: Long, bytesTotal: Long) {
        (vm.imageUploader as ImageUploadManager).currentUpload?.apply {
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
            vm.uploadAttachment(url)
        }
    }
}
