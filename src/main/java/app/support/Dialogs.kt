package app.support

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.logging.Logging
import co.mellalin.client.R
import extensions.showErrorDialog

/**
 * Asks to confirm an action: [negative] runs onNegative, [positive] runs onPositive; either closes the dialog.
 * cancelable lets a tap outside or back close it without either; closeOnTouchOutside lets a tap outside do so.
 */
fun Context.showConfirmationDialog(
    cancelable: Boolean,
    closeOnTouchOutside: Boolean,
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes negative: Int,
    @StringRes positive: Int,
    onNegative: () -> Unit,
    onPositive: () -> Unit,
): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setNegativeButton(negative) { _, _ -> onNegative() }
        .setPositiveButton(positive) { _, _ -> onPositive() }
        .show()
        .also { it.setCanceledOnTouchOutside(closeOnTouchOutside) }

/**
 * Reports [error] and shows the generic error dialog; a fatal one can be closed only by its button.
 */
fun Fragment.showError(error: Throwable, fatal: Boolean) {
    Logging.logger.error(error, "Screen failure")
    context?.showErrorDialog(R.string.error_generic_title, R.string.error_generic_message, !fatal)
}
