/*
 * Runs one upload through the service's upload repository. On any failure other than cancellation
 * it logs the error, reports it, and posts a failure notification. The notification id is looked
 * up in the service's pendingUploadsById by group id, so later failures in the same group replace
 * that group's notification instead of adding new ones. The wording of the notification depends on
 * the type of the data the failure carries.
 */
package app.attachments

import android.net.Uri
import android.os.Parcelable
import androidx.core.app.NotificationManagerCompat
import app.logging.Logging.logger
import app.upload.UploadEvent
import app.upload.UploadException
import co.mellalin.client.R
import co.mellalin.client.upload.AttachmentUploadService
import extensions.ErrorReporter
import messagegroup.MessageGroupItem
import workout2.CommentItem
import workout2.WorkoutItemGroup
import kotlin.coroutines.cancellation.CancellationException

internal class AttachmentUploadJob(
    private val uploadService: AttachmentUploadService,
    private val uri: Uri?,
    private val filePath: String?,
    private val data: Parcelable?
) {
    suspend operator fun invoke() {
        try {
            val uploadRepository = uploadService
                .uploadRepository
                .value
            uploadRepository.publish(uri?.toString(), filePath, data)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still ends as cancelled, and no failure
            // notification is shown.
            throw e
        } catch (e: Exception) {
            logger.error(e, "Failed to upload: uri=$uri, filePath=$filePath, data=$data")

            // Show a notification to the user about the failed upload.
            val uploadException = e as? UploadException
            // This is null when the error is not an UploadException or has no data, so the
            // noGroupId key and the generic message are used.
            val groupedData = uploadException?.data
            ErrorReporter.report(Exception(e))
            with(NotificationManagerCompat.from(uploadService)) {
                val groupId = groupedData?.groupId
                val key = groupId ?: UploadEvent.noGroupId.value
                // A key already seen reuses its id; otherwise the counter supplies one. For
                // example, with the counter at 5, the first failure in group g1 gets id 5 and the
                // counter moves to 6, and a later g1 failure reuses 5.
                val id = uploadService
                    .pendingUploadsById[key]
                    ?: uploadService
                        .pendingCount
                        .getAndIncrement()
                        .also {
                            uploadService
                                .pendingUploadsById[key] = it
                        }
                // The runtime type of the failed item picks the text; a null or any other type
                // gets the generic message.
                val typeStringRes = when (groupedData) {
                    is CommentItem -> R.string.notification_comment_failed
                    is WorkoutItemGroup -> R.string.notification_workout_result_failed
                    is MessageGroupItem -> R.string.notification_message_failed
                    else -> R.string.notification_generic_upload_failed
                }
                val message = uploadService.getString(typeStringRes)
                notify(id, uploadService.buildNotification(uploadService.opensApp, message))
            }
        }
    }
}
