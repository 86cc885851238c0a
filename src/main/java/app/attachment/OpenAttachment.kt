package app.attachment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the media's video, else its image, in whichever app shows that URL; none, nothing. */
fun Context.openAttachment(item: MediaItem) {
    val url = item.url ?: return
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // No app for this URL.
    }
}
