package upload

import app.progress.ImageStoreModel
import app.progress.ProgressPictureSide
import app.result.Outcome
import app.upload.UploadListener

/** A progress picture's upload (ImageUploadManager): the file to S3, its image record, the session of a date's pictures. */
interface PhotoApi {
    suspend fun uploadFile(path: String?, callback: UploadListener)

    suspend fun submitDescription(description: String?): Outcome<*>?

    suspend fun createIxriVel(bodyDate: String?, images: HashMap<ProgressPictureSide?, ImageStoreModel?>?): Outcome<*>
}
