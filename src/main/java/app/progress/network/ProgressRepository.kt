/*
 * Wraps each ImageApi call so it returns an Outcome through handleResponse. The two image-fetch
 * methods return Success(Unit) on a 204 before handleResponse sees the response. On other codes
 * they pass handleResponse a lambda that wraps the numeric status code rather than the body. The
 * other methods wrap whatever handleResponse hands the lambda. SessionProvider is read only by
 * fetchCurrentSessionImages.
 */
package app.progress.network

import app.auth.SessionProvider
import app.network.handleResponse
import app.progress.api.ImageApi
import app.result.Outcome
import app.result.Success
import co.mellalin.progress.data.network.model.ImagesRequestModel
import co.mellalin.progress.data.network.model.PhotoSessionsRequestModel

class ProgressRepository(
        private val imageApi: ImageApi,
        private val sessionProvider: SessionProvider
) {

    suspend fun fetchImageResponse(id: Long): Outcome<*> {
        val response = imageApi.fetchImage(id)
        val code = response.code()
        // 204 No Content: nothing to read from the body
        if (code == 204) return Success(Unit)
        // The lambda ignores its argument, so on success the caller gets the status code, for
        // example Success(200), and never the body.
        return handleResponse(response) { Success(code) }
    }

    suspend fun fetchImageData(id: Long): Outcome<*> {
        val response = imageApi.fetchImageBytes(id)
        val code = response.code()
        // 204 No Content: nothing to read from the body
        if (code == 204) return Success(Unit)
        return handleResponse(response) { Success(code) }
    }

    suspend fun fetchPhotoSessions(id: Long): Outcome<*> = handleResponse(imageApi.fetchPhotoSessions(id)) { Success(it) }

    suspend fun fetchCurrentSessionImages(): Outcome<*> {
        // With no signed-in user the request still goes out with -1 as the user id instead of
        // failing locally.
        val currentUserId = sessionProvider.currentUser()?.userId ?: -1L
        return handleResponse(imageApi.fetchCurrentSessionImages(currentUserId)) { Success(it) }
    }

    suspend fun uploadImages(imagesRequestModel: ImagesRequestModel): Outcome<*> = handleResponse(imageApi.uploadImages(imagesRequestModel)) { Success(it) }

    suspend fun uploadPhotoSessions(sessionRequestModel: PhotoSessionsRequestModel): Outcome<*> =
            handleResponse(imageApi.uploadPhotoSessions(sessionRequestModel)) { Success(it) }
}
