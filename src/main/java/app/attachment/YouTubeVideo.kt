/*
 * Parses a YouTube link once, at construction, into an embed URL and a thumbnail URL that the
 * MediaItem getters return. The video id comes from a youtu.be path, a shorts path or the v
 * parameter; a blank or missing id leaves both URLs null.
 */
package app.attachment

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import kotlinx.parcelize.Parcelize

@Parcelize
data class YouTubeVideo(
    val srcUrl: String,
    private val description: String?,
): MediaItem() {

    private val embedUrl: String?

    private val thumbnailUrl: String?

    init {
        // If srcUrl is no http(s) URL, url stays null and both derived URLs end up null.
        val url = srcUrl.toHttpUrlOrNull()
        val t = url?.queryParameter("t")
        var startSeconds = 0

        // The "t" parameter is either "<min>m<sec>s" or "<sec>s"
        if (t != null) {
            if (t.contains("m")) {
                // Splitting on both letters turns 1m30s into the parts 1, 30 and an empty tail, so
                // startSeconds becomes 1*60+30 = 90.
                val parts = t.split("m", "s")
                val minStr = parts.getOrNull(0)
                val secStr = parts.getOrNull(1)
                startSeconds += minStr?.toIntOrNull()?.times(60) ?: 0
                startSeconds += secStr?.toIntOrNull() ?: 0
            } else {
                // A bare value such as 45s or 45 yields 45, since substringBefore returns the
                // whole string when s is absent.
                startSeconds += t.substringBefore("s").toIntOrNull() ?: 0
            }
        }

        val videoId = when {
            url?.host?.removePrefix("www.") == "youtu.be" -> {
                url.pathSegments.getOrNull(0)
            }
            url?.pathSegments?.getOrNull(0) == "shorts" -> {
                url.pathSegments.getOrNull(1)
            }
            else -> {
                url?.queryParameter("v")
            }
        }

        embedUrl = if (videoId.isNullOrBlank()) null else buildString {
            val prefix: CharSequence = if (contains("&feature=youtu.be")) this else "https://www.youtube.com/embed/$videoId"
            append(prefix)
            append("?rel=0&playsinline=1")
            if (startSeconds > 0) {
                append("&start=")
                append(startSeconds)
            }
        }

        thumbnailUrl = if (videoId.isNullOrBlank()) {
            null
        } else {
            "https://img.youtube.com/vi/$videoId/mqdefault.jpg"
        }
    }

    override fun getVideoUrl() = embedUrl

    override fun getImageUrl() = thumbnailUrl

    override fun getDescription() = description

    /**
     * Matches on the exact source string, so two links to the same video with different parameters
     * do not match.
     */
    override fun matchesUrl(url: String): Boolean {
        return srcUrl == url
    }

    override fun toString(): String = "YouTube(srcUrl=$srcUrl, description=$description)"
}
