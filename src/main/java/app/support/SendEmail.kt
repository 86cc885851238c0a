package app.support

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the user's mail app with a new message to address, with subject filled in. */
fun Context.sendEmail(address: String, subject: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
    startActivity(intent)
}
