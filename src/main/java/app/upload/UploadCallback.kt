package app.upload

import co.mellalin.upload.Upload

/**
 * Sends an upload's file to storage and reports its progress and result to [listener].
 */
interface UploadCallback {
    fun upload(upload: Upload, listener: UploadListener)
}
