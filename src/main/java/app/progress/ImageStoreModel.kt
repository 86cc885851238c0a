/*
 * Pairs a local image Uri with the server response for it, which stays null until assigned. Both
 * values take part in equals and hashCode.
 */
package app.progress

import android.net.Uri
import co.mellalin.progress.data.network.model.ImageResponseModel

class ImageStoreModel(
    val uri: Uri
) {
    var imageResponseModel: ImageResponseModel? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageStoreModel) {
            return false
        }
        if (uri != other.uri) {
            return false
        }
        return imageResponseModel == other.imageResponseModel
    }

    override fun hashCode(): Int {
        // A null response adds 0, so before the response is set the hash is uri.hashCode() times
        // 31.
        return uri.hashCode() * 31 + (imageResponseModel?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ImageStoreModel(uri=" + uri + ", imageResponseModel=" + imageResponseModel + ")"
    }
}
