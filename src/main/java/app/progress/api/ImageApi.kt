/*
 * Declares the Retrofit suspend endpoints that remove, read and create progress images and photo
 * sessions. Each one is addressed by an id in the path or by a request model sent as the body, so
 * every call must run inside a coroutine.
 */
package app.progress.api

import co.mellalin.progress.data.network.model.ImagesRequestModel
import co.mellalin.progress.data.network.model.ImagesResponseModel
import co.mellalin.progress.data.network.model.IxriVelResponse
import co.mellalin.progress.data.network.model.PhotoSessionsRequestModel
import co.mellalin.progress.data.network.model.PhotoSessionsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The progress pictures' images and photo sessions (ProgressRepository). Every call returns Response, so HTTP error
 * codes reach the caller as values; a removal answers 204.
 */
interface ImageApi {

    /**
     * Removes the image with this id.
     */
    @DELETE("images/{imageId}")
    suspend fun fetchImage(@Path("imageId") id: Long): Response<Unit>

    /**
     * Removes the photo session with this id.
     */
    @DELETE("photo_sessions/{photoSessionId}")
    suspend fun fetchImageBytes(@Path("photoSessionId") id: Long): Response<Unit>

    /**
     * Reads the image with this id.
     */
    @GET("images/{imageId}")
    suspend fun fetchPhotoSessions(@Path("imageId") id: Long): Response<ImagesResponseModel>

    /**
     * Lists the photo sessions of client clientId.
     */
    @GET("clients/{clientId}/photo_sessions")
    suspend fun fetchCurrentSessionImages(@Path("clientId") clientId: Long): Response<PhotoSessionsResponse>

    /**
     * Creates images from the request model.
     */
    @POST("images")
    suspend fun uploadImages(@Body imagesRequestModel: ImagesRequestModel): Response<ImagesResponseModel>

    /**
     * Creates a photo session from the request model.
     */
    @POST("photo_sessions")
    suspend fun uploadPhotoSessions(@Body sessionRequestModel: PhotoSessionsRequestModel): Response<IxriVelResponse>
}
