/*
 * Adapts transfer callbacks for one file key to an UploadListener. Progress is passed straight
 * through, a completed state reports a URL built from the key, and errors are forwarded.
 */
package app.upload

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

class UploadTransferListener(
    private val amazonFileKey: String,
    private val uploadListener: UploadListener,
) : TransferListener {

    override fun onError(id: Int, e: Exception?) {
        // A null exception is replaced with one naming the file key, so the listener always
        // receives an error object.
        val error = e ?: Exception("An error occurred while uploading \"$amazonFileKey\"")
        uploadListener.onError(error)
    }

    override fun onStateChanged(id: Int, state: TransferState?) {
        // Every state other than COMPLETED is ignored.
        if (state == TransferState.COMPLETED) {
            val fileUrl = "https://uploads.example/$amazonFileKey"
            uploadListener.onComplete(fileUrl)
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        uploadListener.onProgress(bytesCurrent, bytesTotal)
    }
}
