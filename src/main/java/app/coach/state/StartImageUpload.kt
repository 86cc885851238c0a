/*
 * Starts uploading a new profile photo and keeps its uri in imageUri for the completion callback.
 */
package app.coach.state

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.result.Failure as OutcomeFailure
import app.result.Success
import kotlinx.coroutines.launch

suspend fun CoachProfileViewModel.startImageUpload(uri: Uri) {
    imageUri = uri
    val userImageId = profileSource.currentUser()?.userImageId
    // With an existing user image id, the image is first looked up on a background coroutine, and
    // the upload starts only if that lookup returns Success. In that branch this function returns
    // before the upload begins.
    if (userImageId != null) {
        val imageId = profileSource.currentUser()?.userImageId!!
        viewModelScope.launch(dispatchers.background()) {
            when (val result = imageLookup.fetchImageResponse(imageId)) {
                is Success -> {
                    val uriToUpload = imageUri
                        ?: throw IllegalStateException("Couldn't find the id for the image")
                    uploader.uploadFile(uriToUpload.toString(), UploadCallback(this@startImageUpload))
                }
                is OutcomeFailure -> throw IllegalStateException(result.exception.localizedMessage)
                else -> Unit
            }
        }
    } else {
        // Without an image id, the upload starts right away on the caller's coroutine.
        val uriToUpload = imageUri
        if (uriToUpload != null) {
            uploader.uploadFile(uriToUpload.toString(), UploadCallback(this))
        } else {
            resultLiveData.postValue(Failure(IllegalStateException("Couldn't find the id for the image")))
        }
    }
}
