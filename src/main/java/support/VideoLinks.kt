package support

import app.support.isVimeoUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** A Vimeo link's [parts]: the video's id, then the hash of an unlisted video where the link has one. */
class VideoLink(val parts: List<String>)

/**
 * The parts of this Vimeo link: its path segments that parse as hexadecimal and are at least 7 characters
 * long; e.g. /123456789/abcdef1234 keeps both. Other links have none (null).
 */
fun String.parseVideoLink(): VideoLink? = if (!isVimeoUrl()) null else VideoLink(
    toHttpUrlOrNull()?.pathSegments?.filter { it.toLongOrNull(16) != null && it.length >= 7 }.orEmpty()
)
