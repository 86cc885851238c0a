/*
 * Turns upload listener callbacks into a resumed coroutine. An error or a completion marks the
 * upload complete, records either the failure or the URL, and resumes the waiting continuation
 * with the upload.
 */
package app.upload

import co.mellalin.upload.Upload
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class UploadContinuation(
    private val upload: Upload,
    private val queue: UploadQueue,
    private val continuation: CancellableContinuation<Upload>
) : UploadListener {

    override fun onError(e: Exception) {
        upload.isComplete = true
        upload.failure = e
        continuation.resume(upload)
    }

    override fun onProgress(bytesUploaded: Long, bytesTotal: Long) {
        upload.bytesUploaded = bytesUploaded
        upload.bytesTotal = bytesTotal
        // Progress only refreshes the queue's published list, and the continuation stays
        // suspended.
        val uploads = queue.uploads.toList()
        queue.liveData.value.value = uploads
    }

    override fun onComplete(url: String) {
        upload.url = url
        upload.isComplete = true
        continuation.resume(upload)
    }
}
