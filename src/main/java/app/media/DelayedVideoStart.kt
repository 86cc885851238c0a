/*
 * Suspends for three seconds, then hides the video activity's overlay.
 */
package app.media

import co.mellalin.client.ui.video.VideoActivity
import kotlinx.coroutines.delay

suspend fun delayedVideoStart(activity: VideoActivity) {
    delay(3000L)

    activity.hideOverlay()
}
