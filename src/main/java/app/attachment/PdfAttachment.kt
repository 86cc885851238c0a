/*
 * A PDF attachment whose download link is returned through getImageUrl, with the storage host text
 * rewritten to the CDN host. It has no video URL and parcels, compares and hashes only the source
 * URL and description.
 */
package app.attachment

import android.os.Parcel
import android.os.Parcelable
import app.ixrivel.ModelCreator

class PdfAttachment(
    private val srcFileUrl: String,
    private val description: String?
) : MediaItem() {

    private val downloadUrl = srcFileUrl.replace(AMAZON_ORIGIN, AMAZON_TARGET)

    /**
     * Callers that read the image URL receive the PDF link, not an image.
     */
    override fun getImageUrl() = downloadUrl

    override fun getVideoUrl(): String? = null

    override fun getDescription() = description

    /**
     * Matching uses the original source URL, not the rewritten download URL.
     */
    override fun matchesUrl(url: String) = srcFileUrl == url

    override fun describeContents() = 0

    /**
     * Source URL first, then description; reading must follow this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(srcFileUrl)
        out.writeString(description)
    }

    //<editor-fold desc="equals / hashCode / toString">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PdfAttachment) return false

        if (srcFileUrl != other.srcFileUrl) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = srcFileUrl.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PDF(srcFileUrl=$srcFileUrl, description=$description)"
    //</editor-fold>

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PdfAttachment> =
            ModelCreator(15)

        //<editor-fold desc="Private properties">
        private const val AMAZON_ORIGIN = "media-uploads.storage.example"
        private const val AMAZON_TARGET = "media-cdn.example"
        //</editor-fold>
    }
}
