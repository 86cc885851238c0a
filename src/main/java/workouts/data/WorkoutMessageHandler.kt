/*
 * Handles uploads for workout items. It accepts only CoachWorkoutItemUiModel data and wraps it as
 * a WorkoutGroupKey. Once every upload in the group is complete, it either reports the whole group
 * as failed or appends the uploads' attachments to the workout and saves it through
 * workoutStore.updateItem.
 */
package workouts.data

import android.os.Parcelable
import app.lannotia.WorkoutGroupKey
import app.lannotia.WorkoutRemoteDataSource
import app.result.Failure
import app.upload.GroupedUploadData
import app.upload.UploadHandler
import app.upload.UploadResult
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.upload.Upload

class WorkoutMessageHandler(val workoutStore: WorkoutRemoteDataSource) : UploadHandler {
    override fun accepts(data: Any) = data is CoachWorkoutItemUiModel

    override fun createState(data: Parcelable): GroupedUploadData {
        // This is an unchecked cast that throws for other Parcelable types, so accepts must
        // approve the data first.
        val workout = data as CoachWorkoutItemUiModel
        return WorkoutGroupKey(workout)
    }

    @Suppress("Duplicates")
    override suspend fun upload(data: GroupedUploadData, upload: Upload, existing: ArrayList<Upload>): UploadResult? {
        // The new upload joins the earlier ones so that the group is judged as a whole.
        val uploads = existing + listOf(upload)
        // Returns null while any upload is unfinished; for example, with three uploads and one
        // still in progress, nothing is saved yet.
        return if (uploads.isNotEmpty() && uploads.all { it.isComplete }) {
            if (uploads.any { it.isFailed() }) {
                // Uses the first failed upload's failure, falling back to a generic exception when
                // that failure is null.
                val e = uploads.firstOrNull { it.isFailed() }?.failure ?: Exception("Upload Failed")
                UploadResult(completedUploads = emptyList(), failedUploads = uploads, exception = e)
            } else {
                val workout = data.data as CoachWorkoutItemUiModel
                // Existing attachments are kept and the new ones are appended; uploads whose
                // toAttachmentDto returns null are skipped.
                val atts = (workout.attachments ?: emptyList()).toMutableList()
                atts?.addAll(uploads.mapNotNull { it.toAttachmentDto() })
                val copy = workout.copy()
                // A null stateEvent or result is sent as an empty string, and a Failure marks
                // every upload in the group as failed with the store's exception.
                when (val result = workoutStore.updateItem(copy.id, copy.state, copy.stateEvent ?: "", copy.result ?: "", atts ?: listOf())) {
                    is app.result.Success -> UploadResult(completedUploads = uploads, failedUploads = emptyList(), exception = null)
                    is Failure -> UploadResult(completedUploads = emptyList(), failedUploads = uploads, exception = result.exception)
                }
            }
        } else {
            null
        }
    }
}
