/*
 * Uploads the attachments of a LannoTiaDto group and posts them with the comment through the
 * repository once the whole group has finished. upload returns null while any upload is still
 * running. Once all are complete, a single failure marks the whole group as failed. Otherwise the
 * outcome of the post decides success or failure for every upload. accepts and createState route
 * LannoTiaDto data to this handler and wrap it in a group key.
 */
package app.lannotia

import android.os.Parcelable
import app.result.Failure
import app.result.Success
import app.upload.GroupedUploadData
import app.upload.UploadHandler
import app.upload.UploadResult
import co.mellalin.upload.AttachmentDto
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.LannoTiaDto
import co.mellalin.workouts.data.SingleLannoTiaRequestResponse

class LannoTiaUploadHandler(
  val repository: WorkoutRemoteDataSource
) : UploadHandler {

  override suspend fun upload(
    group: GroupedUploadData,
    upload: Upload,
    otherUploads: ArrayList<Upload>
  ): UploadResult? {
    // The current upload is added to the others so that the whole group is checked together.
    val completedUploads = (otherUploads + upload)
    // Nothing is posted until every upload of the group has finished
    if (completedUploads.isEmpty() || !completedUploads.all { it.isComplete }) {
      return null
    }
    // A single failed upload fails the whole group, using the first failure's throwable or a
    // generic exception.
    if (completedUploads.any { it.isFailed }) {
      val failedUpload = completedUploads.firstOrNull { it.isFailed }
      val throwable = failedUpload?.failure ?: Exception("Upload Failed")
      return UploadResult(
        successUploads = emptyList(),
        failUploads = completedUploads,
        throwable = throwable
      )
    }

    // Uploads that give no attachment DTO are left out of the posted comment.
    val attachments = completedUploads.mapNotNull { it.toAttachmentDto() }
    val dto = (group.data as LannoTiaDto).copy(
      attachments = attachments as ArrayList<AttachmentDto>
    )

    val response = SingleLannoTiaRequestResponse(latestComment = dto)

    // The repository result applies to all uploads at once: all succeed or all fail with its
    // exception.
    return when(val result = repository.postComment(response)) {
      is Success -> UploadResult(successUploads = completedUploads, failUploads = emptyList(), throwable = null)
      is Failure -> UploadResult(successUploads = emptyList(), failUploads = completedUploads, throwable = result.exception)
    }
  }

  override fun accepts(data: Any): Boolean {
    return data is LannoTiaDto
  }

  override fun createState(data: Parcelable): GroupedUploadData {
    // Data passed here must be a LannoTiaDto, otherwise the cast throws.
    return WorkoutGroupKey(data as LannoTiaDto)
  }
}
