/*
 * Sends progress pictures to the backend. uploadFile copies the picked content into a local file,
 * wraps it in an Upload for the current user, stores it in currentUpload and passes it to
 * uploadCallback. A later submitDescription call finishes that same stored Upload and posts it as
 * an image request, so it must come after uploadFile. createIxriVel does not use currentUpload: it
 * builds one photo-session request from already saved front, side and back images.
 */
package upload

import android.net.Uri
import app.auth.SessionProvider
import app.auth.UserProfileSnapshot
import app.di.ScopedUploadContext
import app.progress.ImageStoreModel
import app.progress.ProgressPictureSide
import app.progress.network.ProgressRepository
import app.result.Outcome
import app.upload.UploadCallback
import app.upload.UploadContext
import app.upload.UploadListener
import app.util.ViewUtils
import co.mellalin.progress.data.network.model.ImageGroupId
import co.mellalin.progress.data.network.model.ImageRequestModel
import co.mellalin.progress.data.network.model.ImageResponseModel
import co.mellalin.progress.data.network.model.ImagesRequestModel
import co.mellalin.progress.data.network.model.IxriVelImageModel
import co.mellalin.progress.data.network.model.IxriVelRequestModel
import co.mellalin.progress.data.network.model.PhotoSessionsRequestModel
import co.mellalin.upload.AttachmentDto
import co.mellalin.upload.FileWrapper
import co.mellalin.upload.Upload
import org.koin.android.ext.koin.androidContext

internal class ImageUploadManager(
    private val resolver: UploadContext,
    private val uploadCallback: UploadCallback,
    private val sessionStore: SessionProvider,
    private val apiService: ProgressRepository
) : PhotoApi {

    /**
     * This is null until uploadFile succeeds, and each later uploadFile call replaces it.
     */
    internal var currentUpload: Upload? = null

    override suspend fun uploadFile(path: String?, callback: UploadListener) {
        // Throws ClassCastException unless resolver is a ScopedUploadContext.
        val contentContext: ScopedUploadContext = resolver as ScopedUploadContext
        val url: Uri = Uri.parse(path)

        // If no local file can be made, the method returns without touching currentUpload or
        // calling uploadCallback.
        val fileWrapper: FileWrapper? = ViewUtils.createLocalFile(url, contentContext.scope.androidContext())

        if (fileWrapper != null) {
            val user: UserProfileSnapshot? = sessionStore.currentUser()

            // With no signed-in user, the group id falls back to 0.
            val imageGroupId: ImageGroupId = ImageGroupId(user?.userId ?: 0L)
            val upload: Upload = Upload(imageGroupId, fileWrapper)
            currentUpload = upload

            uploadCallback.upload(upload, callback)
        }

    }

    override suspend fun submitDescription(description: String?): Outcome<*>? {
        val upload: Upload? = currentUpload
        // When no upload is stored, this step is skipped and the method returns null.
        upload?.apply {
            // The description is written into the upload's url field before the upload is turned
            // into an attachment.
            url = description
            isComplete = true
        }

        val image: AttachmentDto? = upload?.toAttachmentDto()

        return if (image != null) {
            val user: UserProfileSnapshot? = sessionStore.currentUser()

            // The id here comes from user.user.id, while uploadFile uses user.userId. With no user
            // it stays 0. The same id is sent as both uploader and owner.
            var userId: Long = 0

            user?.user?.let {
                userId = it.id
            }

            return apiService.uploadImages(
                imagesRequestModel = image.toImagesRequest(userId, userId)
            )
        } else {
            null
        }

    }

    override suspend fun createIxriVel(
        bodyDate: String?,
        images: HashMap<ProgressPictureSide?, ImageStoreModel?>?
    ): Outcome<*> {
        val user: UserProfileSnapshot? = sessionStore.currentUser()

        var userId: Long = 0

        // A side missing from the map, or one with no response model, is sent as null.
        val front: IxriVelImageModel? =
            images?.get(ProgressPictureSide.FRONT)?.imageResponseModel?.let { it.toSessionImage() }

        val side: IxriVelImageModel? =
            images?.get(ProgressPictureSide.SIDE)?.imageResponseModel?.let { it.toSessionImage() }
        val back: IxriVelImageModel? =
            images?.get(ProgressPictureSide.BACK)?.imageResponseModel?.let { it.toSessionImage() }

        user?.let {
            userId = it.userId

            // A null bodyDate is sent as an empty string.
            val request = IxriVelRequestModel(userId, front, side, back, bodyDate.orEmpty())

            val uploadRequest = PhotoSessionsRequestModel(request)

            val result: Outcome<*>? = apiService.uploadPhotoSessions(uploadRequest)
            if (result != null) {
                return result
            }
        }

        // This is reached both when there is no user and when uploadPhotoSessions returns null.
        throw IllegalStateException("Error trying to get the user id")
    }

}

/** An uploaded file as an image of the user's: [uploadedById] uploaded it, and it belongs to user [parentId]. */
private fun AttachmentDto.toImagesRequest(uploadedById: Long, parentId: Long) =
    ImagesRequestModel(ImageRequestModel(uploadedById, attachmentUrl, "User", parentId, type, size))

/** A saved image as one picture of a photo session. */
private fun ImageResponseModel.toSessionImage() = IxriVelImageModel(uploadedById, imageUrl, mimeType, fileSize)
