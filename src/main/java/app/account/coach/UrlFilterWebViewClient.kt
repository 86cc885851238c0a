package app.account.coach

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import co.mellalin.client.R
import app.logging.Logging

// Keeps navigation to allowed hosts inside the WebView, reporting onResult(true) when
// such a page starts loading, and opens every other link in the browser.
class UrlFilterWebViewClient(
        private val allowedHosts: List<String>,
        private val onResult: (success: Boolean) -> Unit
) : WebViewClient() {

    /**
     * Every finished page reports false, even one reported true when it started loading.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onResult(false)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or view counts as handled, so nothing loads.
        request ?: return true
        view ?: return true
        Logging.logger.log("url: ${request.url}, host = ${request.url.host}")
        // Hosts must match exactly; subdomains and a null host never match.
        if (allowedHosts.isNotEmpty() && allowedHosts.any { it == request.url.host }) {
            onResult(true)
            return false
        }
        openInBrowser(view.context, R.string.account_open_in_browser, request.url.toString())
        return true
    }
}
