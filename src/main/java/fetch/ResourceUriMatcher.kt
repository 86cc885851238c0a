package fetch

import android.net.Uri

/**
 * A [HostContext] which accepts local file URIs when [kind] is 1, and otherwise
 * URIs of the form `android.resource://<package>/<type>/<name>`.
 */
class ResourceUriMatcher(private val kind: Int) : HostContext {

    override fun matches(uri: Uri): Boolean {
        return when (kind) {
            // Absolute file paths, but not `file:///android_asset/...` URIs.
            1 -> {
                // File URIs under android_asset fail first; a scheme-less absolute path like
                // /sdcard/a.png matches.
                !(uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset") &&
                    (uri.scheme == null || uri.scheme == "file") && uri.path.orEmpty().startsWith('/') &&
                    uri.pathSegments.firstOrNull() != null
            }
            else -> {
                // Exactly two path segments, type and name; a blank package or extra segment
                // fails.
                uri.scheme == "android.resource" && !uri.authority.isNullOrBlank() && uri.pathSegments.size == 2
            }
        }
    }
}
