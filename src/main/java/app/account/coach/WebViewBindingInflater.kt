/*
 * Builds the web view screen's binding by hand: inflate the layout unattached, add it to the
 * parent only on request, then look up the web view and spinner and wrap them with the root. A
 * missing child throws rather than yielding a partial binding.
 */
package app.account.coach

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentWebViewBinding

/**
 * Inflates [FragmentWebViewBinding] from the fragment_web_view layout.
 */
val WebViewBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWebViewBinding = { inflater, parent, attach ->
    inflater.inflate(R.layout.fragment_web_view, parent, false).apply {
        // Needs a non-null parent when attach is true, otherwise the !! throws.
        if (attach) parent!!.addView(this)
    }.run {
        val webView = ViewBindings.findChildViewById<WebView>(this, R.id.webView)
        val webViewProgressSpinner = ViewBindings.findChildViewById<ProgressBar>(this, R.id.webViewProgressSpinner)
        if (null != webView && null != webViewProgressSpinner) {
            FragmentWebViewBinding(this as FrameLayout, webView, webViewProgressSpinner)
        } else {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(if (null == webView) R.id.webView else R.id.webViewProgressSpinner))
        }
    }
}
