/*
 * Handles a tap on a wearables settings row by logging the connection-start analytics event and
 * then asking the fragment's view model to load the add-new-connection flow. Both branches do the
 * same thing, so every adapter position takes this path.
 */
package app.wearables3

import analytics.MixpanelEventLogger
import android.view.View

internal class ConnectionStartClickListener(
    @JvmField val fragment: WearableSettingsFragment,
    @JvmField val adapterPosition: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (adapterPosition) {
            0 -> {
                val i: Int = WearableSettingsFragment.defaultMode
                (fragment.analytics.value as MixpanelEventLogger)
                    .trackEvent("android-client-wearables-connectionStart")
                fragment.viewModel.loadAddNewConnection()
            }

            else -> {
                val i1: Int = WearableSettingsFragment.defaultMode
                (fragment.analytics.value as MixpanelEventLogger)
                    .trackEvent("android-client-wearables-connectionStart")
                fragment.viewModel.loadAddNewConnection()
            }
        }
    }
}
