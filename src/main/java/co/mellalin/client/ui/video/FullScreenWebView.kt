package co.mellalin.client.ui.video

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web view VideoActivity plays a video in, over the whole screen, its scripts and autoplay allowed. */
class FullScreenWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    init {
        @Suppress("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
    }
}
