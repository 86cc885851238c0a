/*
 * After each page load, runs script on the activity's dayText view cast to FullScreenWebView, not
 * on the WebView passed in.
 */
package app.media

import android.webkit.WebView
import android.webkit.WebViewClient
import co.mellalin.client.ui.video.FullScreenWebView
import co.mellalin.client.ui.video.VideoActivity

class VideoWebViewClient(private val activity: VideoActivity) : WebViewClient() {
    // Paints the page background black once the page has loaded.
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        (activity.binding.dayText as FullScreenWebView).evaluateJavascript("(function() { document.body.style.background='black'; })();", null)
    }
}
