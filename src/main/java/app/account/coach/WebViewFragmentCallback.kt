package app.account.coach

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import co.mellalin.client.ui.account.WebViewFragment
import views.ViewUtils

// Callbacks of WebViewFragment: kind 0 fills the screen view parameters,
// any other kind shows or hides the progress spinner.
class WebViewFragmentCallback(private val fragment: WebViewFragment, private val kind: Int) :
        (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Arg must be a Bundle for kind 0 and a Boolean otherwise, or the cast throws.
        when (kind) {
            // screen view parameters
            0 -> (arg as Bundle).run {
                putString("content", fragment.args.url)
            }
            else -> (arg as Boolean).run {
                // Waits until the fragment is at least created before touching binding.
                fragment.lifecycleScope.launchWhenCreated {
                    ViewUtils.setVisible(fragment.binding.webViewProgressSpinner, this@run)
                }
            }
        }
    }
}
