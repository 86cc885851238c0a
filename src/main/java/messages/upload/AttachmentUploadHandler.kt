/*
 * Handles uploads of message attachments. It accepts Attachable data and wraps it in a
 * MessageGroupItem. Once a single upload finishes, it sends or resends the message with that
 * upload as its only attachment. The outcome becomes an UploadResult that lists the upload as done
 * or failed. previousUploads is not read, and an unfinished upload yields null.
 */
package messages.upload

import app.messages.MessageSender
import app.messages.repository.ConversationMessageRepository
import app.result.Failure
import app.result.Success
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.upload.Upload
import app.upload.GroupedUploadData
import app.upload.UploadHandler
import app.upload.UploadResult
import messagegroup.MessageGroupItem
import app.attachable.Attachable
import android.os.Parcelable

/**
 * The repository field sends new MessageDto messages, and messageSender resends
 * MessageDetailUiModel ones.
 */
internal class AttachmentUploadHandler(
    private val repository: MessageSender,
    private val messageSender: ConversationMessageRepository
) :
    UploadHandler {
    override fun accepts(data: Any): Boolean {
        return data is Attachable
    }

    override fun createState(data: Parcelable): GroupedUploadData {
        return MessageGroupItem(data as Attachable)
    }

    override suspend fun upload(
        groupedData: GroupedUploadData,
        upload: Upload,
        previousUploads: ArrayList<Upload>
    ): UploadResult? {
        // Returning null tells the caller there is nothing to report yet.
        if (upload.isComplete) {
            val attachmentDto = upload.toAttachmentDto()
            // A failed upload, or one with no attachment DTO, skips sending; the upload's own
            // failure is kept when there is one.
            val dataResult = if (upload.isFailed() || attachmentDto == null) {
                Failure(upload.failure ?: Exception("Upload Failed"))
            } else {
                // Any attachments already on the message are replaced by the attachment from this
                // one upload.
                when (val data = groupedData.originalData) {
                    is MessageDto -> repository.sendMessage(
                        data.copy(attachments = listOf(attachmentDto))
                    )
                    is MessageDetailUiModel -> messageSender.resendMessage(
                        data.copy(attachments = listOf(attachmentDto))
                    )
                    else -> Failure(Exception("Couldn't parsed attachment"))
                }
            }
            return when (dataResult) {
                is Success<*> -> {
                    UploadResult(listOf(upload), emptyList(), null)
                }
                is Failure -> {
                    UploadResult(emptyList(), failedUploads = listOf(upload), error = dataResult.exception)
                }
                else -> UploadResult(
                    emptyList(),
                    failedUploads = listOf(upload),
                    error = Exception("Error due to null reference")
                )
            }
        }
        return null
    }
}
