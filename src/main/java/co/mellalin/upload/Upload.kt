/*
 * Tracks one file upload: the group it belongs to, the file, and the URL once known, plus progress
 * and outcome fields that are left out of serialization. Callers set isComplete and failure when
 * the upload ends. toAttachmentDto then turns a successful upload into an AttachmentDto.
 */
package co.mellalin.upload

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.upload.UploadEvent

@JsonClass(generateAdapter = true)
data class Upload(
    @Json(name = "groupId")
    val groupId: UploadEvent,
    @Json(name = "fileWrapper")
    val fileWrapper: FileWrapper,
    @Json(name = "url")
    var url: String? = null,
) {
    /**
     * Flags the upload complete, regardless of success or failure.
     * Failure is determined by the presence of [failure].
     */
    @Transient
    var isComplete: Boolean = false

    /**
     * Non-null only for a failed upload; the outcome counts only once isComplete is also true.
     */
    @Transient
    var failure: Exception? = null

    /**
     * Progress counters; bytesTotal later becomes the attachment size, so it stays 0 if never set.
     */
    @Transient
    var bytesUploaded = 0L

    @Transient
    var bytesTotal = 0L

    /**
     * A failure recorded before isComplete is set does not yet make this true.
     */
    fun isFailed() = isComplete && failure != null

    fun toAttachmentDto(): AttachmentDto? {
        // The local copy of the mutable url lets the isNullOrBlank check smart-cast it to a
        // non-null String for the constructor.
        val url = url
        // Returns null unless the upload finished without failure and has a non-blank URL, display
        // name and file type.
        return if (!isComplete || failure != null || url.isNullOrBlank() || fileWrapper.displayName.isBlank() || fileWrapper.fileType.isBlank())
            null
        else
            AttachmentDto(
                size = bytesTotal,
                name = fileWrapper.displayName,
                attachmentUrl = url,
                type = fileWrapper.fileType,
            )
    }

    /**
     * Lists the transient progress fields as well, which the data-class toString would leave out
     * because they are not constructor properties.
     */
    override fun toString(): String {
        return "Upload(typedId=$groupId, fileWrapper=$fileWrapper, url=$url, isComplete=$isComplete, failure=$failure" +
            ", bytesUploaded=$bytesUploaded, bytesTotal=$bytesTotal)"
    }
}
