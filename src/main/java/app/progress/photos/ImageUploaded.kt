/*
 * Event sent after a picked picture is saved, with its local uri as text, the saved image id and
 * the side it fills.
 */
package app.progress.photos

import app.progress.ProgressPictureSide

internal data class ImageUploaded(
    val imageUri: String,
    val imageId: Long,
    val selectedPicture: ProgressPictureSide

) : AddPictureUiEvent() {
    override fun toString(): String =
        "NotifyImageUploaded(imageUri=$imageUri, imageId=$imageId, selectedPicture=$selectedPicture)"
}
