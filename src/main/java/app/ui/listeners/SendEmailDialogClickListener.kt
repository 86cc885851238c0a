/*
 * Builds a mailto intent addressed to one recipient with a subject, launches it through a chooser,
 * shows an error dialog if no app can take it, and then dismisses the dialog.
 */
package app.ui.listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import extensions.showErrorDialog

class SendEmailDialogClickListener(
        private val context: Context,
        private val recipient: String,
        private val subject: String,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // EXTRA_EMAIL expects a String array, so the single recipient is wrapped.
        val email = arrayOf(recipient)
        val subject = subject

        /* Send it off to the Email Client */
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, email)
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        try {
            context.startActivity(Intent.createChooser(intent, ""))
        } catch (e: ActivityNotFoundException) {
            context.showErrorDialog(
                    co.mellalin.client.R.string.error_no_email_app_title,
                    co.mellalin.client.R.string.error_no_email_app_message)
        }

        // Runs after either outcome, so the dialog closes whether or not an email app opened.
        di.dismiss()
    }
}
