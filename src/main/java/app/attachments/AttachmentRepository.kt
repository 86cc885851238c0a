package app.attachments

import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap

/**
 * The data each upload is for (a result's workout item, a comment, a message, a nutrition log), kept
 * for AttachmentUploadService under the key of its start command: the picked file's content URI, or
 * the local file's path for a retry. The service takes each entry once.
 */
class AttachmentRepository {
    val pending: MutableMap<String, Parcelable> = ConcurrentHashMap()
}
