/*
 * Fetches the record for an existing image ID, and on success uploads the stored URI with a
 * ProfileUploadListener. A failed fetch throws with its message, and other result types do
 * nothing.
 */
package app.imageupload

import app.result.Failure
import app.result.Success

suspend fun ImageIdResolveCoroutine(viewModel: ProfileViewModel, imageId: Long) {
    val uploadResult = viewModel.imageRepository.fetchImageResponse(imageId)
    when(uploadResult) {
        is Success -> {
            // This throws if imageUri was cleared before this coroutine ran.
            val successUri = viewModel.imageUri?.toString() ?: throw IllegalStateException("Couldn't find the id for the image")
            viewModel.imageUploader.uploadFile(successUri, ProfileUploadListener(viewModel))
        }
        is Failure -> throw IllegalStateException(uploadResult.exception.localizedMessage)
        else -> {}
    }
}
