package app.coach.state

import androidx.lifecycle.viewModelScope
import app.result.Error
import app.result.Success
import upload.ImageUploadManager
import app.upload.UploadListener
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

/**
 * One listener serves two view models (the add-progress-pictures screen's is PictureUploadListener).
 * Each callback branches on the concrete type, and any other BaseViewModel gets no effect.
 */
class UploadCallback(private val vm: BaseViewModel): UploadListener {

    override fun onError(exception: Exception) {
        when (vm) {
            is app.imageupload.ProfileViewModel ->
                vm.stateFlow.value = app.imageupload.Failure(exception, false)

            is CoachProfileViewModel ->
                vm.resultLiveData.value = Failure(exception)
        }
    }

    /**
     * Progress is written onto the current upload record. When no upload is in progress, the
     * numbers are dropped.
     */
    override fun onProgress(bytesUploaded: Long, bytesTotal: Long) {
        when (vm) {
            is app.imageupload.ProfileViewModel ->
                (vm.chatRepository as ImageUploadManager).currentUpload?.apply {
                    this.bytesUploaded = bytesUploaded
                    this.bytesTotal = bytesTotal
                }

            is CoachProfileViewModel ->
                vm.uploader.currentUpload?.apply {
                    this.bytesUploaded = bytesUploaded
                    this.bytesTotal = bytesTotal
                }
        }
    }

    /**
     * The uploaded URL is handed on from a background coroutine. The upload thread itself does no
     * further work.
     */
    override fun onComplete(url: String) {
        when (vm) {
            is app.imageupload.ProfileViewModel ->
                vm.viewModelScope.launch(vm.dispatchers.background()) {
                    vm.uploadAttachment(url)
                }

            is CoachProfileViewModel ->
                vm.viewModelScope.launch(vm.dispatchers.background()) {
                    // The URL is submitted first. Only on Success is the profile refetched and
                    // UpdateProfileImage emitted with the remembered URI.
                    when (val result = vm.uploader.submitDescription(url)) {
                        is Success -> {
                            val uri = vm.imageUri
                            if (uri == null) {
                                vm.resultLiveData.value = Failure(IllegalStateException("The imageUriToUpload is not set"))
                            } else {
                                vm.syncManager.fetchUserProfile(false)
                                vm.resultLiveData.value = UpdateProfileImage(uri.toString())
                            }
                        }
                        is Error -> vm.resultLiveData.value = Failure(result.exception)
                        else -> vm.resultLiveData.value = Failure(IllegalStateException("The attachment can't be created"))
                    }
                    // Cleared after every outcome so a later upload cannot reuse an old URI.
                    vm.imageUri = null
                }
        }
    }
}
