/*
 * Handles uploads for workout comments. It accepts CommentDto data and wraps it in a CommentItem.
 * It waits until every upload in the group, the earlier ones plus the current one, has finished.
 * Then it either reports the whole group as failed or posts the comment carrying each upload's
 * attachment.
 */
package workout2

import android.os.Parcelable
import app.result.Failure
import app.result.Success
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.CommentDto
import app.upload.GroupedUploadData
import app.upload.UploadHandler
import app.upload.UploadResult

class CommentUploadHandler(private val commentRepository: WorkoutRepository) : UploadHandler {

    override fun accepts(data: Any): Boolean {
        return data is CommentDto
    }

    override fun createState(data: Parcelable): GroupedUploadData {
        return CommentItem(data as CommentDto)
    }

    override suspend fun upload(
        groupedData: GroupedUploadData,
        upload: Upload,
        previousUploads: ArrayList<Upload>
    ): UploadResult? {
        val uploads = previousUploads + listOf(upload)
        if (uploads.isNotEmpty()) {
            // the comment is only posted once every upload of the group has finished
            if (uploads.any { !it.isComplete }) return null
            // One failure fails the group: with three uploads where the second failed, all three
            // go to failedUploads with the second one's error.
            val failedUpload = uploads.firstOrNull { it.isFailed() }
            if (failedUpload != null) {
                return UploadResult(
                    emptyList(),
                    failedUploads = uploads,
                    error = failedUpload.failure ?: Exception("Upload Failed")
                )
            }
            // Uploads with no attachment DTO are dropped by mapNotNull instead of failing the
            // post.
            val commentDto = (groupedData.originalData as CommentDto).copy(
                attachments = uploads.mapNotNull { it.toAttachmentDto() }
            )
            // A result that is neither Success nor Failure yields null, so nothing is reported.
            return when (val result = commentRepository.postComment(commentDto)) {
                is Success<*> -> UploadResult(uploads, emptyList(), null)

                is Failure -> UploadResult(emptyList(), failedUploads = uploads, error = result.exception)
                else -> null
            }
        }
        return null
    }
}
