package app.account.coach

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens url in a browser the user picks, under the chooser title titleRes. */
fun openInBrowser(context: Context, titleRes: Int, url: String) {
    val view = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    context.startActivity(Intent.createChooser(view, context.getString(titleRes)))
}
