/*
 * Waits for the first layout change of the view it is attached to, then loads player HTML built
 * from the item and the screen's display metrics into the web view.
 */
package app.media

import android.view.View
import app.attachment.AmazonAttachment
import app.attachment.MediaItem
import co.mellalin.client.ui.video.FullScreenWebView
import co.mellalin.client.ui.video.VideoActivity

class VideoLayoutChangeListener(
    val activity: VideoActivity,
    val webView: FullScreenWebView,
    val model: MediaItem
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int,
                                right: Int, bottom: Int, oldLeft: Int,
                                oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first so the player loads only once, not on every later layout pass.
        v.removeOnLayoutChangeListener(this)

        val dm = activity.resources.displayMetrics

        val url = (model as AmazonAttachment).buildPlayerHtml(dm)

        webView.loadData(url, null, null)
    }
}
