package app.coach

import androidx.core.content.ContextCompat
import app.chooser.AttachmentResult
import app.chooser.ChooserSelection
import app.chooser.ChooserViewModel
import app.chooser.ChooserViewStateEmpty
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import com.google.android.material.snackbar.Snackbar

/**
 * Dispatches on kind: 0 takes a SnackBarState, 1 a MainViewState and any other an AttachmentResult,
 * each with a MainActivity receiver. If p1 or receiver does not match its kind, the cast throws
 * ClassCastException.
 */
class MainActivityFunction(private val receiver: Any, private val kind: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (this.kind) {
            0 -> {
                val snackbarState = p1 as SnackBarState
                val activity = receiver as MainActivity
                if (snackbarState is ShowSnackBarState) {
                    val message = snackbarState.message
                    // -2 is Snackbar.LENGTH_INDEFINITE, so sticky messages never time out. Other
                    // messages last 3000 ms.
                    val snackBar = Snackbar.make(
                        activity.binding.navHostContainer,
                        message,
                        if (snackbarState.sticky) -2 else 3000
                    )
                    val context = snackBar.context
                    snackBar.setBackgroundTint(ContextCompat.getColor(context, R.color.primary_green))
                    // Sticky messages stay until the user confirms them
                    if (snackbarState.sticky) {
                        snackBar.setActionTextColor(ContextCompat.getColor(context, R.color.primary_white))
                        snackBar.setAction(R.string.ok) { snackBar.dismiss() }
                    }
                    snackBar.show()
                    // Kept so that a later HideSnackBarState can dismiss this snackbar.
                    activity.pendingAction = snackBar
                    (activity.actionViewModel.value as ActionViewModel).events.k(null)
                } else if (snackbarState is HideSnackBarState) {
                    // Nothing is dismissed when no snackbar has been kept. The reference is
                    // cleared either way.
                    activity.pendingAction?.dismiss()
                    activity.pendingAction = null
                }
                return Unit
            }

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
