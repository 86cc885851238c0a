package app.util

import app.attachment.AmazonAttachment
import app.attachment.CommentFileAttachment
import app.attachment.ImageAttachment
import app.attachment.MediaItem
import app.attachment.PdfAttachment
import co.mellalin.upload.AttachmentDto
import co.mellalin.workouts.data.WorkoutItemDto

/**
 * Shared helpers of the app's screens and rows.
 */
open class ViewUtils {
    companion object {
        /** Ids below zero are local ones (IdPool, a conversation not yet created), not the server's. */
        @JvmStatic
        fun isTemporaryId(id: Int): Boolean = id < 0

        /** The saved attachments of a workout item's result, as shown. */
        @JvmStatic
        fun sourcesOf(item: WorkoutItemDto): List<MediaItem> = item.attachments.orEmpty().toAttachmentList()
    }
}

/** Saved attachments by their type: images, videos (from Amazon), PDFs, and any other file. */
fun List<AttachmentDto>.toAttachmentList(): List<MediaItem> = map {
    when {
        it.type.contains("image") -> ImageAttachment(it.attachmentUrl, it.name)
        it.type.contains("video") -> AmazonAttachment(it.attachmentUrl, it.name)
        it.type.contains("pdf") -> PdfAttachment(it.attachmentUrl, it.name)
        else -> CommentFileAttachment(it.attachmentUrl, it.name, it.size)
    }
}
