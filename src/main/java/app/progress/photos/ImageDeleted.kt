/*
 * Event sent after a side's picture is removed, with that side, the count of uploaded pictures
 * still cached and the removed image id.
 */
package app.progress.photos

import app.progress.ProgressPictureSide

data class ImageDeleted(
    val imageDeleted: ProgressPictureSide,
    val countImagesAvailable: Int,
    val imageId: Long
) : AddPictureUiEvent() {
    override fun toString(): String =
        "NotifyImageDeleted(imageDeleted=$imageDeleted, countImagesAvailable=$countImagesAvailable, imageId=$imageId)"
}
