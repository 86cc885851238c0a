/*
 * A video attachment that turns a source link into an embedded player URL carrying the link's id
 * and optional hash. The thumbnail is passed through unchanged as the image URL. The player URL is
 * computed once from srcUrl, and the three constructor values are what is parceled, compared and
 * hashed.
 */
package app.attachment

import android.os.Parcel
import android.os.Parcelable
import app.ixrivel.ModelCreator
import app.support.isVimeoUrl
import support.parseVideoLink

class VimeoAttachment(
    private val srcUrl: String,
    private val thumbnail: String?,
    private val description: String?
) : MediaItem() {

    /**
     * The video URL is null for any source that isVimeoUrl rejects.
     */
    private val videoUrl = when {
        !srcUrl.isVimeoUrl() -> null
        else -> {
            // If parseVideoLink returns null, the parts list is empty and the result is null.
            val urlParts = srcUrl.parseVideoLink()?.parts.orEmpty()

            var url = urlParts.firstOrNull()?.let { vimeoId ->
                "$PLAYER_URL$VIMEO_ID$vimeoId"
            }
            urlParts.getOrNull(1)?.let { vimeoHash ->
                url = "$url&$VIMEO_HASH$vimeoHash"
            }
            url
        }
    }

    override fun getImageUrl() = thumbnail

    override fun getVideoUrl() = videoUrl

    override fun getDescription() = description

    override fun matchesUrl(url: String) = srcUrl == url

    override fun describeContents() = 0

    /**
     * The order is source URL, thumbnail, description; reading must follow this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(srcUrl)
        out.writeString(thumbnail)
        out.writeString(description)
    }

    //<editor-fold desc="equals / hashCode / toString">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VimeoAttachment) return false

        if (srcUrl != other.srcUrl) return false
        if (thumbnail != other.thumbnail) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = srcUrl.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Vimeo(srcUrl=$srcUrl, thumbnail=$thumbnail, description=$description)"
    //</editor-fold>

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VimeoAttachment> =
            ModelCreator(16)

        //<editor-fold desc="Private data">
        private const val PLAYER_URL = "https://video-player.example/?"
        private const val VIMEO_ID = "vimeoID="
        private const val VIMEO_HASH = "vimeoHash="
        //</editor-fold>
    }
}
