/*
 * Shows the page named in its navigation arguments inside a web view, under a toolbar titled from
 * the same arguments. On view creation it sets up the activity's app bar and bottom navigation,
 * installs a filtering web view client, then loads the url. Each resume logs a screen view.
 */
package co.mellalin.client.ui.account

import app.account.coach.UrlFilterWebViewClient
import app.account.coach.WebViewBindingInflater
import app.account.coach.WebViewFragmentArgs
import app.account.coach.WebViewFragmentCallback
import analytics.FirebaseEventLogger
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.coach.BaseToolbarFragment
import co.mellalin.client.databinding.FragmentWebViewBinding
import co.mellalin.client.ui.MainActivity
import extensions.screenClassName
import extensions.updateToolbar
import org.koin.android.ext.android.inject

class WebViewFragment : BaseToolbarFragment<FragmentWebViewBinding>(WebViewBindingInflater) {
  val args: WebViewFragmentArgs by navArgs()
  private val tracker: FirebaseEventLogger by inject()

  override fun onResume() {
    super.onResume()
    tracker.logScreenView("web_view", screenClassName(), WebViewFragmentCallback(this, 0))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing title leaves the toolbar text empty instead of failing.
    updateToolbar(args.title.orEmpty(), true)

    (activity as? MainActivity)?.let {
      it.setAppBarEnabled(true)
      it.hideBottomNav()
      it.setKeepScreenOn(false)
    }
    // Client limited to the listed hosts, which it reports loading; other urls open in the browser
    binding.webView.webViewClient = UrlFilterWebViewClient(listOf("help.fitapp.example", "www.parentco.example"), WebViewFragmentCallback(this, 1))

    // Runs only after the client is installed, so this load and any navigation it starts are
    // handled by that client.
    binding.webView.loadUrl(args.url)
  }
}
