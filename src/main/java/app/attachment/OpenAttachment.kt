package app.attachment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import co.mellalin.client.ui.image.ImageViewerActivity
import co.mellalin.client.ui.video.VideoActivity

/**
 * Opens the media (R8's k_2.V0): a video in VideoActivity, an image in ImageViewerActivity, a file in whichever app
 * shows its URL; none, nothing.
 */
fun Context.openAttachment(item: MediaItem) {
    val viewer = when {
        item.videoUrl != null -> VideoActivity::class.java
        item is ImageAttachment -> ImageViewerActivity::class.java
        else -> null
    }
    if (viewer != null) {
        startActivity(Intent(this, viewer).putExtra(VideoActivity.EXTRA_MEDIA, item).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return
    }
    val url = item.url ?: return
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // No app for this URL.
    }
}
