package app.util

import app.attachment.AmazonAttachment
import app.attachment.CommentFileAttachment
import app.attachment.ImageAttachment
import app.attachment.MediaItem
import app.attachment.PdfAttachment
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import co.mellalin.upload.AttachmentDto
import co.mellalin.upload.FileWrapper
import co.mellalin.workouts.data.WorkoutItemDto
import java.io.File
import java.util.UUID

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

        /**
         * Copies the picked file at [uri] into the app's cache, as the upload pipeline's local copy, with
         * its display name and MIME type; null when it can't be read.
         */
        @JvmStatic
        fun createLocalFile(uri: Uri, context: Context): FileWrapper? {
            val resolver = context.contentResolver
            val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: return null
            val type = resolver.getType(uri)
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.').lowercase())
                ?: "application/octet-stream"
            val uuid = UUID.randomUUID().toString()
            val file = File(context.cacheDir, "uploads/$uuid")
            file.parentFile!!.mkdirs()
            val input = runCatching { resolver.openInputStream(uri) }.getOrNull() ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            return FileWrapper(file.absolutePath, name, type, uuid)
        }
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
