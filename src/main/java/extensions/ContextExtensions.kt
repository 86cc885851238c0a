package extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Opens the url in whatever app handles it (a browser for web links).
 */
fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Shows an error dialog with one OK button, which dismisses it and then runs action; returns the dialog.
 */
fun Context.showErrorDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    cancelable: Boolean = true,
    action: (() -> Unit)? = null
): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(titleRes)
        .setMessage(messageRes)
        .setCancelable(cancelable)
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            action?.invoke()
        }
        .show()
