package app.coach.state

import androidx.lifecycle.viewModelScope
import app.result.Failure as OutcomeFailure
import app.result.Success
import upload.ImageUploadManager
import app.upload.UploadListener
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

/**
 * One listener serves the coach profile view model (the add-progress-pictures screen's is
 * PictureUploadListener, the edit profile screen's ProfileUploadListener).
 * Each callback branches on the concrete type, and any other BaseViewModel gets no effect. The
 * states are posted: the upload calls back from its own thread.
 */
class UploadCallback(private val vm: BaseViewModel): UploadListener {

    override fun onError(exception: Exception) {
        when (vm) {
            is CoachProfileViewModel ->
                vm.resultLiveData.postValue(Failure(exception))
        }
    }

    /**
     * Progress is written onto the current upload record. When no upload is in progress, the
     * numbers are dropped.
     */
    override fun onProgress(bytesUploaded: Long, bytesTotal: Long) {
        when (vm) {
            is CoachProfileViewModel ->
                (vm.uploader as ImageUploadManager).currentUpload?.apply {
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
            is CoachProfileViewModel ->
                vm.viewModelScope.launch(vm.dispatchers.background()) {
                    // The URL is submitted first. Only on Success is the profile refetched and
                    // UpdateProfileImage emitted with the remembered URI.
                    when (val result = vm.uploader.submitDescription(url)) {
                        is Success -> {
                            val uri = vm.imageUri
                            if (uri == null) {
                                vm.resultLiveData.postValue(Failure(IllegalStateException("The imageUriToUpload is not set")))
                            } else {
                                vm.syncManager.fetchUserProfile(false)
                                vm.resultLiveData.postValue(UpdateProfileImage(uri.toString()))
                            }
                        }
                        is OutcomeFailure -> vm.resultLiveData.postValue(Failure(result.exception))
                        else -> vm.resultLiveData.postValue(Failure(IllegalStateException("The attachment can't be created")))
                    }
                    // Cleared after every outcome so a later upload cannot reuse an old URI.
                    vm.imageUri = null
                }
        }
    }
}
