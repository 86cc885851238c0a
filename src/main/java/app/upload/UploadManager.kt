package app.upload

import android.net.Uri
import android.os.Parcelable
import app.di.ScopedUploadContext
import app.util.ViewUtils
import co.mellalin.upload.FileWrapper
import co.mellalin.upload.Upload
import java.util.UUID
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import org.koin.android.ext.koin.androidContext

/**
 * Handles uploading files to the server
 */
class UploadManager(
    private val notifier: UploadContext,
    private val uploads: UploadQueue,
    private val settings: UploadSettings,
    private val handlers: Set<UploadHandler>
) {
    /** One group step at a time, so that uploads finishing together don't each take their whole group's step. */
    private val attaching = Mutex()

    /**
     * Publishes the upload data
     *
     * @param uri  the uri associated with this upload
     * @param filePath the absolute file path of an upload that is already known
     * @param data the object that is associated with the upload
     */
    suspend fun publish(uri: String?, filePath: String?, data: Parcelable?) {
        val stage = settings.uploadStage
        if (data == null) {
            throw UploadException(null, "Can't upload, data was null", null)
        }
        val dataHandler = handlers.firstOrNull { handler -> handler.accepts(data) } ?: throw UploadException(null, "No handler for data type: ${data::class.java.simpleName}", null)
        val groupedUploadData = dataHandler.createState(data)
        // If this is a local file, create an upload for it and upload.
        if (uri.isNullOrBlank().not()) {
            createLocalCopy(dataHandler, uri!!, groupedUploadData, stage)
        } else if (filePath.isNullOrBlank().not()) {
            // If an upload is already in the uploads, update it and upload
            val upload = uploads.uploads.find { upload -> upload.fileWrapper.absoluteFilePath == filePath }
                ?: throw UploadException(groupedUploadData, "No upload with filePath $filePath", null)
            upload.isComplete = false
            upload.failure = null
            uploadToAmazon(dataHandler, upload, groupedUploadData, stage)
        } else {
            throw UploadException(groupedUploadData, "Missing URI or FilePath, must start ResultUploadService with publishUpload()", null)
        }
    }

    private suspend fun createLocalCopy(
        uploadHandler: UploadHandler,
        uri: String,
        groupedData: GroupedUploadData,
        stage: UploadStage?
    ) {
        // Creates a local copy of an upload
        val imageUpload: Upload = if (settings.uploadStage == UploadStage.CreateLocalCopy) {
            val uuid = UUID.randomUUID().toString()
            val forcedUpload = Upload(groupedData.groupId ?: UploadEvent.noGroupId.value, FileWrapper("badPath_$uuid", "badFile_$uuid", "image/jpg", uuid))
            uploads.addUpload(forcedUpload)
            val uploadException = UploadException(groupedData, "Forced!", null)
            uploads.failUploads(uploadException, listOf(forcedUpload))
            throw uploadException
        } else {
            val fileWrapper = ViewUtils.createLocalFile(
                Uri.parse(uri),
                (notifier as ScopedUploadContext).scope.androidContext()
            ) ?: throw UploadException(groupedData, "Failed to create local file", null)
            Upload(groupedData.groupId ?: UploadEvent.noGroupId.value, fileWrapper)
        }

        // Don't make another copy of the file for amazon.
        if (stage == UploadStage.CreateLocalCopy) {
            uploads.addUpload(imageUpload)
            imageUpload.isComplete = true
            uploads.publishUploads()
        } else {
            uploadToAmazon(uploadHandler, imageUpload, groupedData, stage)
        }
    }

    private suspend fun uploadToAmazon(
        uploadHandler: UploadHandler,
        upload: Upload,
        groupedData: GroupedUploadData,
        stage: UploadStage?
    ) {
        // Uploads the uploadFile to amazon
        if (settings.uploadStage == UploadStage.UploadToAmazon) {
            uploads.addUpload(upload)
            val uploadException = UploadException(groupedData, "Forced!", null)
            uploads.failUploads(uploadException, listOf(upload))
            throw uploadException
        } else if (upload.url.isNullOrBlank()) {
            // This method blocks until the upload succeeds or fails.
            uploads.addUpload(upload)
            suspendCancellableCoroutine<Upload> { c ->
                uploads.callbacks.upload(upload, UploadContinuation(upload, uploads, c))
            }
        } else {
            // load the upload without changing the url
            val originalUrl = upload.url
            upload.url = originalUrl
            // Ensure the upload is complete
            upload.isComplete = true
        }

        if (stage == UploadStage.UploadToAmazon) {
            upload.isComplete = true
            uploads.publishUploads()
        } else {
            attach(uploadHandler, upload, groupedData)
        }
    }

    private suspend fun attach(uploadHandler: UploadHandler, upload: Upload, groupedData: GroupedUploadData) {
// Attaches the file to the business logic
        val stage = settings.uploadStage
        if (stage == UploadStage.AttachToServer) {
            val exception = UploadException(groupedData, "Forced!", null)
            uploads.failUploads(exception, listOf(upload))
            throw exception
        }

        attaching.lock()
        try {
            // Gone from the queue: its group's step already took it along.
            if (upload !in uploads.uploads) return
            val similarUploads = ArrayList(uploads.findSameKeyUploads(upload))

            // Attach to backend
            val result = uploadHandler.upload(groupedData, upload, similarUploads) as UploadResult?
            if (result != null) {
                // Handle upload result
                val successfulUploads = result.successfulUploads
                val failedUploads = result.failedUploads

                // Get exception
                val exception = if (result.error != null) {
                    result.error
                } else {
                    upload.failure ?: UploadException(groupedData, "Uploads failed", null)
                }

                successfulUploads.let {
                    uploads.removeUploads(successfulUploads)
                }
                failedUploads.let {
                    uploads.failUploads(exception, failedUploads)
                }
            }
        } catch (e: Exception) {
            uploads.failUploads(e, listOf(upload))
            throw UploadException(groupedData, "Failed to attach: ", e)
        } finally {
            attaching.unlock()
        }
    }
}
