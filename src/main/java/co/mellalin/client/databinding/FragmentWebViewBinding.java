/*
 * Holds the WebView and its loading spinner for the web view screen. The constructor stores them
 * as given, and getRoot returns the FrameLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

/** Views of the web view screen (fragment_web_view), as WebViewBindingInflater binds them. */
public final class FragmentWebViewBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final WebView webView;
    public final ProgressBar webViewProgressSpinner;

    /**
     * Arguments are stored unchecked; the caller must pass views of fragment_web_view.
     */
    public FragmentWebViewBinding(FrameLayout rootView, WebView webView, ProgressBar webViewProgressSpinner) {
        this.rootView = rootView;
        this.webView = webView;
        this.webViewProgressSpinner = webViewProgressSpinner;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
