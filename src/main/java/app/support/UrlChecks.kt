package app.support

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Whether this is a link to a Vimeo video: an http(s) URL whose host is vimeo.com or one of its
 * subdomains.
 */
fun String.isVimeoUrl(): Boolean {
    val host = toHttpUrlOrNull()?.host ?: return false
    return host == "vimeo.com" || host.endsWith(".vimeo.com")
}
