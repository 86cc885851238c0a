/*
 * Tests an item against a fixed upload, with the test chosen by kind. Kind 0 matches a LannoTiaDto
 * whose id equals the upload's comment id, and kind 1 matches an upload with the same file UUID.
 * Any other kind matches a CommentDto by comment id. Uploads whose group is not a CommentGroupId
 * never match by comment id.
 */
package app.lannotia

import co.mellalin.upload.Upload
import co.mellalin.workouts.data.LannoTiaDto
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.CommentGroupId

class UploadFilter(upload: Upload, kind: Int) :
    (Any) -> Any {
    private val kind: Int
    val upload: Upload

    @Override
    override fun invoke(arg: Any): Any {
        when (kind) {
            0
            -> {
                val lannoTia = arg as LannoTiaDto
                val commentGroup = upload.groupId as? CommentGroupId
                return if (commentGroup != null) lannoTia.id == commentGroup.getResult().commentId else false
            }

            1
            -> {
                val arg = arg as Upload
                return arg.fileWrapper.uuidString == upload.fileWrapper.uuidString
            }
        }
        // Reached for every kind other than 0 and 1.
        val arg = arg as CommentDto
        val commentGroup = upload.groupId as? CommentGroupId
        return if (commentGroup != null) arg.id == commentGroup.getResult().commentId else false
    }

    init {
        this.kind = kind
        this.upload = upload
    }
}
