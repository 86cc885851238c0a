/*
 * A file attached to a comment, exposed through getImageUrl as a download URL, with no video URL.
 * The download URL is the source with the storage host text replaced by the CDN host. The source
 * URL, size and description are the values that are parceled, compared and hashed.
 */
package app.attachment

import android.os.Parcel
import android.os.Parcelable
import app.ixrivel.ModelCreator

class CommentFileAttachment(
    private val srcFileUrl: String,
    private val description: String?,
    private val sizeInBytes: Long
) : MediaItem() {

    private val downloadUrl: String = srcFileUrl.replace(AMAZON_ORIGIN, AMAZON_TARGET)

    override fun getImageUrl() = downloadUrl

    override fun getVideoUrl(): String? = null

    override fun getDescription() = description

    override fun matchesUrl(url: String) = srcFileUrl == url

    override fun describeContents() = 0

    /**
     * The write order (URL, size, description) differs from the constructor order (URL,
     * description, size), and a reader must follow the write order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(srcFileUrl)
        out.writeLong(sizeInBytes)
        out.writeString(description)
    }

    //<editor-fold desc="equals / hashCode / toString">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentFileAttachment) return false

        if (srcFileUrl != other.srcFileUrl) return false
        // Size takes part in equality, so equal URL and description with different sizes are
        // unequal.
        if (sizeInBytes != other.sizeInBytes) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = srcFileUrl.hashCode()
        result = 31 * result + sizeInBytes.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CommentFileAttachment(srcFileUrl=$srcFileUrl, sizeInBytes=$sizeInBytes," +
            " description=$description)"
    //</editor-fold>

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CommentFileAttachment> = ModelCreator(13)

        //<editor-fold desc="Private properties">
        private const val AMAZON_ORIGIN = "media-uploads.storage.example"
        private const val AMAZON_TARGET = "media-cdn.example"
        //</editor-fold>
    }
}
