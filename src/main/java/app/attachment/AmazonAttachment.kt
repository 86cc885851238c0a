/*
 * A media item for uploaded videos that derives a playable video URL and a poster image URL from
 * one source URL, and can build an HTML page that plays the video. Both derived URLs are null
 * unless the source contains the upload storage host text. They are computed once in the
 * constructor, and only the source URL and description are parceled, compared and hashed.
 * buildPlayerHtml reads both derived fields, sizing the player in density-independent pixels.
 */
package app.attachment

import android.os.Parcel
import android.os.Parcelable
import android.util.DisplayMetrics
import app.logging.Logging
import app.ixrivel.ModelCreator
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlin.math.roundToInt

class AmazonAttachment(
    private val srcUrl: String,
    private val description: String?
) : MediaItem() {

    private val previewUrl = if (srcUrl.contains(AMAZON_ORIGIN_WITHOUT_HTTPS)) {
        // A source that contains the storage host text but whose parsed host already contains the
        // CDN name is used unchanged, with no file name appended.
        if (srcUrl.toHttpUrlOrNull()?.host?.contains(CDN_HOST_NAME) == true) {
            srcUrl
        } else {
            // String.replace rewrites every occurrence of the storage host text, including any in
            // the path or query.
            val url = srcUrl.replace(AMAZON_ORIGIN_WITHOUT_HTTPS, AMAZON_TARGET)
                .toHttpUrlOrNull()
            // Append the video file name unless the path already ends with it
            val videoUrl = if (url?.pathSegments?.lastOrNull() == "output.mp4") {
                url
            } else {
                url?.newBuilder()?.addPathSegment("output.mp4")?.build()
            }
            videoUrl.toString()
        }
    } else {
        null
    }

    private val posterUrl: String? = if (srcUrl.contains(AMAZON_ORIGIN_WITHOUT_HTTPS)) {
        val url = srcUrl.replace(AMAZON_ORIGIN_WITHOUT_HTTPS, AMAZON_TARGET)
            .toHttpUrlOrNull()
        // Append the poster file name unless the path already ends with it
        val imageUrl = if (url?.pathSegments?.lastOrNull() == "poster-00001.png") {
            url
        } else {
            url?.newBuilder()?.addPathSegment("poster-00001.png")?.build()
        }
        imageUrl.toString()
    } else {
        null
    }

    override fun getVideoUrl() = previewUrl

    override fun getImageUrl() = posterUrl

    override fun getDescription() = description

    /**
     * Compares against the original source URL, not the derived video or poster URLs.
     */
    override fun matchesUrl(url: String) = srcUrl == url

    override fun describeContents() = 0

    /**
     * Writes the source URL, then the description; a reader must take the two strings in this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(srcUrl)
        out.writeString(description)
    }

    /**
     * Each dimension is pixels divided by density, rounded: 1080 px at density 2.625 is 411.43,
     * giving width 411. The regex then collapses every whitespace run, so the page comes out as a
     * single line.
     */
    fun buildPlayerHtml(displayMetrics: DisplayMetrics): String {
        val html = """
            <html>
                <head>
                    <title>Demo Video</title>
                    <meta 
                        name="viewport"
                        content="height=device-height, width=device-width, user-scalable=no" />
                </head>
                <body style="margin: 0;background-color: black;">
                    <video 
                        width="${(displayMetrics.widthPixels / displayMetrics.density).roundToInt()}"
                        height="${(displayMetrics.heightPixels / displayMetrics.density).roundToInt()}"
                        playsinline align='center' autoplay
                        controls controlsList="nofullscreen nodownload noremoteplayback"
                        src="$previewUrl"
                        poster="$posterUrl">
                    </video>
                </body>
            </html>
        """.trimIndent()
            .replace("\\s+".toRegex(), " ")
        Logging.log(html)
        return html
    }

    //<editor-fold desc="equals / hashCode / toString">
    override fun equals(other: Any?): Boolean {
        // Only the two constructor values are compared, which is enough because both derived URLs
        // depend on srcUrl alone.
        if (this === other) return true
        if (other !is AmazonAttachment) return false

        if (srcUrl != other.srcUrl) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination; a null description contributes 0, matching equals.
        var result = srcUrl.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Amazon(srcUrl=$srcUrl, description=$description)"
    }
    //</editor-fold>

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AmazonAttachment> = ModelCreator(12)

        //<editor-fold desc="Private properties">
        private const val AMAZON_ORIGIN_WITHOUT_HTTPS = "media-uploads.storage.example"
        private const val AMAZON_TARGET = "media-cdn.example"
        /**
         * Matched as a substring of the parsed host, so any host that contains it counts as
         * already on the CDN.
         */
        private const val CDN_HOST_NAME = "media-cdn"
        //</editor-fold>
    }
}
