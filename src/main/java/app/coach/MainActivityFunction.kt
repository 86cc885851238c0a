package app.coach

import app.chooser.AttachmentResult
import app.chooser.ChooserSelection
import app.chooser.ChooserViewModel
import app.chooser.ChooserViewStateEmpty
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity

/**
 * Dispatches on kind: 1 takes a MainViewState and any other an AttachmentResult (kind 0 is in MainActivity),
 * each with a MainActivity receiver. If p1 or receiver does not match its kind, the cast throws
 * ClassCastException.
 */
class MainActivityFunction(private val receiver: Any, private val kind: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (this.kind) {
            1 -> {
                val viewState = p1 as MainViewState
                val activity = receiver as MainActivity
                if (viewState is ShowActivityBadgeState) {
                    activity.showActivityBadge()
                } else if (viewState is ShowMessagesBadgeState) {
                    activity.showMessagesBadge()
                }
                return Unit
            }

            else -> {
                val result = p1 as AttachmentResult
                val activity = receiver as MainActivity
                if (result is ChooserSelection) {
                    val chatViewModel = activity.chooserViewModel.value as ChooserViewModel
                    // Only a ChooserSelection resets the chooser to its empty state. Other results
                    // leave it unchanged.
                    chatViewModel.want.j(ChooserViewStateEmpty)
                }
                return Unit
            }
        }
    }
}
