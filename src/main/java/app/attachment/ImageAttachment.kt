/*
 * An image attachment whose display URL is the source with the storage host text replaced by the
 * CDN host. It has no video URL, and it parcels, compares and hashes only the source URL and
 * description.
 */
package app.attachment

import android.os.Parcel
import android.os.Parcelable
import app.ixrivel.ModelCreator

class ImageAttachment(
    private val srcUrl: String,
    private val description: String?
) : MediaItem() {
    private val imageUrl = srcUrl.replace(AMAZON_ORIGIN, AMAZON_TARGET)

    override fun getImageUrl() = imageUrl

    override fun getVideoUrl(): String? = null

    override fun getDescription() = description

    /**
     * Matching uses the original source URL, so a rewritten CDN URL does not match.
     */
    override fun matchesUrl(url: String) = srcUrl == url

    override fun describeContents() = 0

    /**
     * Source URL first, then description; reading must follow this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(srcUrl)
        out.writeString(description)
    }

    //<editor-fold desc="equals / hashCode / toString">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageAttachment) return false

        if (srcUrl != other.srcUrl) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = srcUrl.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Image(srcUrl=$srcUrl, description=$description)"
    //</editor-fold>

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImageAttachment> =
            ModelCreator(14)

        //<editor-fold desc="Private properties">
        private const val AMAZON_ORIGIN = "media-uploads.storage.example"
        private const val AMAZON_TARGET = "media-cdn.example"
        //</editor-fold>
    }
}
