package app.upload

import co.mellalin.upload.Upload

/**
 * Result of an upload operation
 *
 * @param successfulUploads list of uploads that were processed successfully
 * @param failedUploads list of uploads that failed processing
 * @param error exception if processing fails
 */
class UploadResult(
    val successfulUploads: List<Upload>,
    val failedUploads: List<Upload>,
    val error: Exception?,
)
