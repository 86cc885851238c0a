package app.progress.network

import app.auth.SessionProvider
import app.extensions.handleResponse
import app.progress.api.ImageApi
import app.result.Outcome
import app.result.Success
import co.mellalin.progress.data.network.model.ImagesRequestModel
import co.mellalin.progress.data.network.model.PhotoSessionsRequestModel

class ProgressRepository(
        private val imageApi: ImageApi,
        private val sessionProvider: SessionProvider
) {

    suspend fun fetchImageResponse(id: Long): Outcome {
        val response = imageApi.fetchImage(id)
        // The status is read before handleResponse so a 204 returns Success(Unit) without it;
        // otherwise success carries the status code, not the body.
        val code = response.code()
        // 204 No Content: nothing to read from the body
        if (code == 204) return Success(Unit)
        return response.handleResponse { Success(code) }
    }

    /**
     * Same 204 handling as fetchImageResponse.
     */
    suspend fun fetchImageData(id: Long): Outcome {
        val response = imageApi.fetchImageBytes(id)
        val code = response.code()
        // 204 No Content: nothing to read from the body
        if (code == 204) return Success(Unit)
        return response.handleResponse { Success(code) }
    }

    suspend fun fetchPhotoSessions(id: Long): Outcome = imageApi.fetchPhotoSessions(id).handleResponse { Success(it) }

    suspend fun fetchCurrentSessionImages(): Outcome {
        // With no current user, -1 is sent as the user id.
        val currentUserId = sessionProvider.currentUser?.userId ?: -1L
        return imageApi.fetchCurrentSessionImages(currentUserId).handleResponse { Success(it) }
    }

    suspend fun uploadImages(imagesRequestModel: ImagesRequestModel): Outcome = imageApi.uploadImages(imagesRequestModel).handleResponse { Success(it) }

    suspend fun uploadPhotoSessions(sessionRequestModel: PhotoSessionsRequestModel): Outcome =
            imageApi.uploadPhotoSessions(sessionRequestModel).handleResponse { Success(it) }
}
