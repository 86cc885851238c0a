/*
 * Adapts the workout remote data source to CoachWorkoutSource: each override forwards to one API
 * call and returns the workoutItem from a Success or rethrows the Failure's exception.
 */
package app.coach2

import app.result.Failure
import app.result.Success
import app.upload.UploadQueue
import sources.StateSource

/**
 * Repository for coach workout operations.
 * Wraps the app-level WorkoutRemoteDataSource.
 */
class WorkoutRepository(
    val api: app.lannotia.WorkoutRemoteDataSource,
    private val workoutStore: UploadQueue,
    private val dispatchers: StateSource,
) : CoachWorkoutSource {

    /**
     * Sends the description and modified values to updateResult for this screen and result id.
     */
    override suspend fun fetchWorkoutItem(screenId: Long, resultId: String, description: String, modified: String) =
        when (val itemResult = api.updateResult(screenId, resultId, description, modified)) {
            is Success -> itemResult.value.workoutItem
            is Failure -> throw itemResult.exception
        }

    /**
     * Deletes the listed attachments from the comment and returns the resulting workout item.
     */
    override suspend fun fetchWorkoutItems(commentId: Long, attachmentIDs: List<Long>) =
        when (val briviVia = api.deleteAttachments(commentId = commentId, attachmentIds = attachmentIDs)) {
            is Success -> briviVia.value.workoutItem
            is Failure -> throw briviVia.exception
        }
}
