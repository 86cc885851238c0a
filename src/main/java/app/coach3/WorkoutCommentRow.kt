/*
 * Holds one comment row: its commenter DTO, id, commenter type, body, media and file attachments
 * and relative time, plus a mutable list of queued uploads. The class writes its own equals,
 * hashCode and toString, which cover every field including uploads, so it behaves like a data
 * class whose uploads field sits outside the constructor.
 */
package app.coach3

import app.widget.RemainingTime
import co.mellalin.workouts.data.LannoTiaDto

class WorkoutCommentRow(
    val lannoTiaDto: LannoTiaDto,
    val commentId: Long,
    val commenterType: String,
    val body: String,
    val attachmentMedia: List<AttachmentMediaDto>,
    val fileAttachments: List<UploadedFileDto>,
    val timeAgo: RemainingTime?
) {

    /**
     * Because uploads takes part in equals and hashCode, assigning it while the row is a set
     * element or map key changes the row's hash.
     */
    var uploads: List<QueuedUpload> = emptyList()

    /**
     * Compares field by field, and lists compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkoutCommentRow) return false
        if (lannoTiaDto != other.lannoTiaDto) return false
        if (commentId != other.commentId) return false
        if (commenterType != other.commenterType) return false
        if (body != other.body) return false
        if (attachmentMedia != other.attachmentMedia) return false
        if (fileAttachments != other.fileAttachments) return false
        if (uploads != other.uploads) return false
        if (timeAgo != other.timeAgo) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field folds in as 31 * result + hash, and a null timeAgo adds 0.
        var result = lannoTiaDto.hashCode()
        result = 31 * result + commentId.hashCode()
        result = 31 * result + commenterType.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + attachmentMedia.hashCode()
        result = 31 * result + fileAttachments.hashCode()
        result = 31 * result + uploads.hashCode()
        result = 31 * result + (timeAgo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WorkoutCommentRow(lannoTiaDto=$lannoTiaDto, commentId=$commentId, commenterType=$commenterType, body=$body, attachmentMedia=$attachmentMedia, fileAttachments=$fileAttachments, uploads=$uploads, timeAgo=$timeAgo)"
    }

}
