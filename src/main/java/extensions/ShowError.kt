package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import co.mellalin.client.R

/**
 * Reports a failure a screen has handled and tells the user in the generic error dialog (R8's
 * k_2.v1); after a fatal one, OK leaves the screen. Does nothing once the screen has no context.
 */
fun Fragment.showError(error: Throwable, fatal: Boolean) {
    errorReporter().report(error)
    val context = context ?: return
    context.showErrorDialog(R.string.error_generic_title, R.string.error_generic_message, !fatal) {
        if (fatal && isAdded) findNavController().navigateUp()
    }
}
