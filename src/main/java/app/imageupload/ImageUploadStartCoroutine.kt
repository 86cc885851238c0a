/*
 * Starts a profile image upload by storing the URI on the view model. It then either resolves the
 * user's existing image ID on the IO dispatcher or uploads the file directly.
 */
package app.imageupload

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun ImageUploadStartCoroutine(viewModel: ProfileViewModel, uri: Uri) {
    // This is set first because ImageIdResolveCoroutine and the attachment handler later read the
    // URI from this field.
    viewModel.imageUri = uri
    val userImageId = viewModel.sessionStore.currentUser()?.userImageId
    if (userImageId != null) {
        val imageId = viewModel.sessionStore.currentUser()?.userImageId ?: throw NullPointerException()
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) { ImageIdResolveCoroutine(viewModel, imageId) }
    } else {
        val urs = viewModel.imageUri?.toString();
        if (urs != null) {
            viewModel.imageUploader.uploadFile(urs, ProfileUploadListener(viewModel))
        } else {
            viewModel.stateFlow.postValue(Failure(IllegalStateException("Couldn't find the id for the image"), false))
        }
    }
}
