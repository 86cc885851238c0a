package extensions

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import co.mellalin.client.R
import okhttp3.HttpUrl.Companion.toHttpUrl

/** The web app's page at [path] from the root of the selected environment's host (R8's k_2.p). */
fun Context.webAppUrl(path: String): String =
    currentEnvironment(this).appBaseUrl.toHttpUrl().resolve("/")!!.resolve(path).toString()

/** Tells the user that [url] opens outside the app, and opens it on Continue (R8's k_2.n). */
fun Context.showLeaveAppDialog(@StringRes message: Int, url: String) {
    AlertDialog.Builder(this)
        .setTitle(R.string.leave_app_title)
        .setMessage(message)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.leave_app_continue) { _, _ -> openUrl(url) }
        .show()
}
