/*
 * Completes a grouped attachment upload for a workout item once every upload in its group has
 * finished. createState wraps the parcelled item in a group keyed by the item's id. upload then
 * receives that group, one upload and the group's other uploads. It sorts them into successful and
 * failed lists, appends the successes as attachments through the repository, and reconciles both
 * lists against the item the server returns before reporting them in an UploadResult.
 */
package workout2

import android.os.Parcelable
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.WorkoutItemDto
import app.result.Failure
import app.result.Success
import app.upload.GroupedUploadData
import app.upload.UploadHandler
import app.upload.UploadResult
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import timber.log.Timber

class WorkoutAttachmentUploader(
    private val repository: WorkoutRepository,
) : UploadHandler {

    override fun accepts(data: Any): Boolean = data is WorkoutItemDto

    override fun createState(parcelable: Parcelable): GroupedUploadData {
        val workoutItemDto = parcelable as WorkoutItemDto
        return WorkoutItemGroup(workoutItemDto)
    }

    override suspend fun upload(
        group: GroupedUploadData,
        upload: Upload,
        otherGroupUploads: ArrayList<Upload>
    ): UploadResult? {
        val allUploads = otherGroupUploads + upload
        // Returns null while any upload in the group is still running, so the repository update
        // waits for the whole group.
        if (allUploads.isEmpty() || allUploads.any { !it.isComplete }) return null
        // Complete with no failure counts as success, while the failed list is decided separately
        // by isFailed.
        val successfulUploads = ArrayList(allUploads.filter { it.isComplete && it.failure == null })
        val failedUploads = ArrayList(allUploads.filter { it.isFailed() })

        Timber.d("successfulUploads = $successfulUploads, failedUploads = $failedUploads")
        for (failedUpload in failedUploads)
            Timber.e(failedUpload.failure, "Upload failed: ")

        // With no successes nothing is sent, result stays null, and neither when branch below
        // runs.
        val result = if (successfulUploads.isEmpty()) null else {
            val workoutItemDto = (group.originalData as WorkoutItemDto)
            val attachmentsToAdd = successfulUploads.mapNotNull { it.toAttachmentDto() }
            // Prefers the cached copy of the item so that attachments it already holds are kept,
            // and the new ones are appended to them.
            val existingWorkoutItemDto =
                repository.workoutItemsById[workoutItemDto.id] ?: workoutItemDto
            repository.updateItemExercises(
                existingWorkoutItemDto,
                (existingWorkoutItemDto.attachments ?: emptyList()) + attachmentsToAdd,
            )
        }

        Timber.d("result = $result")
        var failure: Exception? = null
        when (result) {
            is Success<*> -> {
                // Each success is checked against the returned item: for example, two successful
                // uploads where only one URL appears in its attachments leave one success and move
                // the other to the failed list.
                val workoutItemDto = (result.value as SingleWorkoutItemRequestResponse).workoutItem
                // If any successful uploads didn't make it to the DTO, consider them failed.
                successfulUploads.forEach { successfulUpload ->
                    if (workoutItemDto.attachments?.any { it.attachmentUrl == successfulUpload.url } != true) {
                        failedUploads.add(successfulUpload)
                    }
                }
                successfulUploads.removeAll(failedUploads)
            }
            is Failure -> {
                // A failed update marks every upload failed, including finished ones, and reports
                // the update's own exception.
                failedUploads.addAll(successfulUploads)
                successfulUploads.clear()
                failure = result.exception
            }
        }
        // With no update exception, any failed upload makes the result carry the first failed
        // upload's failure, or a generic exception if that is null.
        if (failure == null && failedUploads.isNotEmpty()) {
            failure = failedUploads.firstOrNull()?.failure ?: Exception("Upload Failed")
        }

        return UploadResult(successfulUploads, failedUploads, failure)
    }
}
