package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import co.mellalin.client.R

/**
 * The screens' generic error dialog for a failure they were handed (R8's k_2.v1): reported, then
 * shown while the screen has a context; closing the dialog of a fatal failure leaves the screen.
 */
fun Fragment.showErrorDialog(error: Throwable?, fatal: Boolean) {
    errorReporter().report(error)
    context?.showErrorDialog(R.string.error_generic_title, R.string.error_generic_message, !fatal) {
        if (fatal) findNavController().navigateUp()
    }
}
