/*
 * Handles the result of submitting an attachment description. A success with a stored image URI
 * refreshes the user profile and posts UpdateProfileImage. Every other outcome posts a Failure
 * state. Every branch clears viewModel.imageUri, so the URI stored when an upload starts is used
 * by at most one description submit.
 */
package app.imageupload

import app.result.Failure
import app.result.Success

suspend fun AttachmentUploadCoroutine(viewModel: ProfileViewModel, label: String?) {
    viewModel.imageUploader.submitDescription(label)
        .let { uploadAttachmentResult ->
            when(uploadAttachmentResult) {
                is Success ->  {
                    // A local copy is needed because the compiler cannot smart-cast the mutable
                    // viewModel property to non-null.
                    val imageUriToUpload = viewModel.imageUri
                    if (imageUriToUpload != null) {
                       viewModel.userRepository.fetchUserProfile(false)
                        viewModel.stateFlow.postValue(UpdateProfileImage(imageUriToUpload))
                        viewModel.imageUri = null
                    } else {
                        viewModel.stateFlow.postValue(Failure(IllegalStateException("The imageUriToUpload is not set"), false))
                        viewModel.imageUri = null
                    }
                }
                is Failure -> {
                    viewModel.stateFlow.postValue(Failure(uploadAttachmentResult.exception, false))
                    viewModel.imageUri = null
                }
                else -> {
                    viewModel.stateFlow.postValue(Failure(IllegalStateException("The attachment can't be created"), false))
                    viewModel.imageUri = null
                }
            }
        }
}
