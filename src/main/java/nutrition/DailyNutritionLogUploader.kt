/*
 * Finishes attachment uploads for a DailyNutritionLogDto, claiming only data of that type and
 * grouping its uploads under a WorkoutGroupKey built from the log. Once every upload in a group is
 * complete, the successful ones are added to the log through the repository. A success whose URL
 * is missing from the returned log's attachments is moved to the failed list. If the repository
 * call fails, every success is moved there instead.
 */
package nutrition

import android.os.Parcelable
import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.upload.Upload
import app.lannotia.WorkoutGroupKey
import app.logging.Logging
import app.result.Failure
import app.result.Success
import app.upload.GroupedUploadData
import app.upload.UploadHandler
import app.upload.UploadResult

class DailyNutritionLogUploader(
    private val repository: DailyNutritionLogRepository,
) : UploadHandler {


    override fun accepts(data: Any): Boolean {
        return data is DailyNutritionLogDto
    }


    /**
     * Relies on accepts having matched the data first.
     */
    override fun createState(data: Parcelable): GroupedUploadData {
        val workout = data as DailyNutritionLogDto
        return WorkoutGroupKey(workout)
    }

    override suspend fun upload(
        groupData: GroupedUploadData,
        newUpload: Upload,
        existingUploads: ArrayList<Upload>
    ): UploadResult? {
        val upload = (existingUploads + newUpload)
        // Returns null while any upload in the group is still running, so a result is built only
        // after the whole group has finished.
        if (upload.isEmpty() || !upload.all { it.isComplete }) return null
        val successfulUploads = upload.filter { it.isComplete && it.failure == null }.toMutableList()
        val failedUploads = upload.filter { it.isFailed() }.toMutableList()
        Logging.logger.log("successfulUploads = $successfulUploads, failedUploads = $failedUploads")

        failedUploads.forEach {
            Logging.logger.error(it.failure, "Upload failed: ")
        }
        var error: Exception? = null
        // With no successful uploads, the repository is not called and result stays null, so
        // neither branch below runs.
        val result = if (successfulUploads.isEmpty()) {
            null
        } else {
            val workout = groupData.originalData as DailyNutritionLogDto
            val newAttachments = successfulUploads.mapNotNull { it.toAttachmentDto() }.toTypedArray()
            repository.addAttachments(workout, *newAttachments)
        }
        Logging.logger.log("result = $result")
        if (result is Success) {
            val updatedWorkout = result.value.dailyNutritionLog
            // Example: with three successes and a returned log listing only two of their URLs, the
            // third moves to failedUploads. A null log moves all three.
            successfulUploads.forEach {  success ->
                val uploaded = updatedWorkout?.attachments?.any { it.attachmentUrl == success.url } ?: false
                if (!uploaded) {
                    failedUploads.add(success)
                }
            }
            successfulUploads.removeAll(failedUploads)
        } else if (result is Failure) {
            failedUploads.addAll(successfulUploads)
            successfulUploads.clear()
            error = result.exception
        }
        // The reported error is the repository failure if there was one, else the first failed
        // upload's failure, else a generic exception.
        if (error == null && failedUploads.isNotEmpty()) {
            error = (failedUploads.firstOrNull()?.failure ?: Exception("Upload Failed"))
        }
        return UploadResult(successfulUploads, failedUploads, error)
    }
}
