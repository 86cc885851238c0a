package upload

import android.net.Uri
import app.auth.SessionProvider
import app.auth.User
import app.progress.ImageStoreModel
import app.progress.ProgressPictureSide
import app.progress.network.ProgressRepository
import app.result.Outcome
import app.upload.UploadCallback
import app.upload.UploadContext
import co.mellalin.progress.data.network.model.ImageGroupId
import co.mellalin.progress.data.network.model.IxriVelImageModel
import co.mellalin.progress.data.network.model.IxriVelRequestModel
import co.mellalin.progress.data.network.model.PhotoSessionsRequestModel
import co.mellalin.upload.AttachmentDto
import co.mellalin.upload.FileWrapper
import co.mellalin.upload.Upload
import files.ContentUploadContext
import kotlin.jvm.internal.j_2
import listener.PhotoUploadListener
import util.ViewUtils

internal class ImageUploadManager(
    private val resolver: UploadContext,
    private val uploadCallback: UploadCallback,
    private val sessionStore: SessionProvider,
    private val apiService: ProgressRepository
) : UnitItemClickListener {

    /**
     * Set by uploadFile and read by submitDescription. A later uploadFile replaces it; a missing
     * file wrapper leaves the previous one.
     */
    private var currentUpload: Upload? = null

    override suspend fun uploadFile(path: String?, callback: PhotoUploadListener?) {
        // Throws ClassCastException unless resolver is a ContentUploadContext.
        val contentContext: ContentUploadContext = resolver as ContentUploadContext
        val url: Uri = Uri.parse(path)

        val fileWrapper: FileWrapper? = ViewUtils.getFileWrapper(url, j_2.o(contentContext.context))

        // With no file wrapper nothing is uploaded and callback is never passed on.
        if (fileWrapper != null) {
            val user: User? = sessionStore.currentUser()

            // With no signed-in user the group id falls back to 0.
            val imageGroupId: ImageGroupId = ImageGroupId(user?.userId ?: 0L)
            val upload: Upload = Upload(imageGroupId, fileWrapper)
            currentUpload = upload

            uploadCallback.upload(upload, callback)
        }

    }

    override suspend fun submitDescription(description: String?): Outcome? {
        val upload: Upload? = currentUpload
        // Marks the last upload complete, storing the description as its url. With no upload the
        // result is null.
        upload?.apply {
            url = description
            isComplete = true
        }

        val image: AttachmentDto? = upload?.toAttachmentDto()

        return if (image != null) {
            val user: User? = sessionStore.currentUser()

            // Stays 0 when there is no current user or user.user is null. The same id fills both
            // N0 arguments.
            var userId: Long = 0

            user?.user?.let {
                userId = it.userId
            }

            return apiService.uploadImages(
                imagesRequestModel = j_2.N0(image, userId, userId)
            )
        } else {
            null
        }

    }

    override suspend fun createIxriVel(
        bodyDate: String?,
        images: HashMap<ProgressPictureSide?, ImageStoreModel?>?
    ): Outcome {
        val user: User? = sessionStore.currentUser()

        var userId: Long = 0

        // A side missing from the map, or lacking a response model, goes into the request as null.
        val front: IxriVelImageModel? =
            images?.get(ProgressPictureSide.FRONT)?.imageResponseModel?.let { j_2.Q0(it) }

        val side: IxriVelImageModel? =
            images?.get(ProgressPictureSide.SIDE)?.imageResponseModel?.let { j_2.Q0(it) }
        val back: IxriVelImageModel? =
            images?.get(ProgressPictureSide.BACK)?.imageResponseModel?.let { j_2.Q0(it) }

        // A missing user or a null result from uploadPhotoSessions both end in the
        // IllegalStateException below.
        user?.let {
            userId = it.userId

            val request = IxriVelRequestModel(userId, front, side, back, bodyDate)

            val uploadRequest = PhotoSessionsRequestModel(request)

            val result: Outcome? = apiService.uploadPhotoSessions(uploadRequest)
            if (result != null) {
                return result
            }
        }

        throw IllegalStateException("Error trying to get the user id")
    }

}
