package co.mellalin.client.ui.account

import app.account.coach.UrlFilterWebViewClient
import app.account.coach.WebViewFragmentArgs
import analytics.Analytics
import analytics.FirebaseEventLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.coach.BaseToolbarFragment
import app.binding.WebViewBinding
import co.mellalin.client.ui.MainActivity
import extensions.screenClassName
import extensions.setUpToolbar
import org.koin.android.ext.android.inject

class WebViewFragment : BaseToolbarFragment<WebViewBinding>(WebViewBinding::inflate) {
  private val args: WebViewFragmentArgs by navArgs()
  private val tracker: FirebaseEventLogger by inject()

  override fun onResume() {
    super.onResume()
    // The loaded URL is sent as a screen parameter each time the screen resumes.
    tracker.logScreenView("web_view", screenClassName()) {
      param(
        Analytics.SCREEN_PARAM_URL,
        args.url
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing title gives an empty toolbar title.
    setUpToolbar(args.title.orEmpty(), true)

    (activity as? MainActivity)?.let {
      it.setAppBarEnabled(true)
      it.hideBottomNav()
      it.setKeepScreenOn(false)
    }
    // Client limited to the listed hosts; the callback receives other urls
    binding().webView.webViewClient = UrlFilterWebViewClient(listOf("help.fitapp.example", "www.parentco.example")) { url ->
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // The URL is loaded after the filtering client is set, so links followed from this page go
    // through it.
    binding().webView.loadUrl(args.url)
  }
}
