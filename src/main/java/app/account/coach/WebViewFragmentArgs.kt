/*
 * Reads the web view screen's navigation arguments from a Bundle: url is required and non-null,
 * title is optional.
 */
package app.account.coach

import android.os.Bundle
import androidx.navigation.NavArgs
import app.data.ParcelListReader

data class WebViewFragmentArgs(
        val url: String,
        val title: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Fails before reading anything when the url key is absent.
            if (!ParcelListReader.hasRequiredArgument(bundle, "bundle",
                            WebViewFragmentArgs::class.java, "url")) {
                throw IllegalArgumentException("Required argument \"url\" is " +
                        "missing and does not have an android:defaultValue")
            }
            // A missing title key becomes an empty string, while a title key present with a null
            // value stays null.
            val args = WebViewFragmentArgs(
                    url = bundle.getString("url") ?: throw java.lang.IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value."), title = if (bundle.containsKey("title")) bundle.getString("title") else "" )
            return args
        }
    }
}
