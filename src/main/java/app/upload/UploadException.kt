/*
 * Exception for upload failures that can carry the affected grouped upload data.
 */
package app.upload

class UploadException(val data: GroupedUploadData?, message: String, cause: Exception?) : Exception(message, cause)
