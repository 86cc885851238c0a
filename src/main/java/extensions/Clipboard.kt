package extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts text on the system clipboard. */
fun copyToClipboard(context: Context, text: String) {
    context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(text, text))
}

/** The clipboard's text, or an empty string when it holds none. */
fun Context.getStringFromClipboard(): String =
    getSystemService(ClipboardManager::class.java)?.primaryClip?.takeIf { it.itemCount > 0 }
        ?.getItemAt(0)?.coerceToText(this)?.toString().orEmpty()

/** Puts text on the system clipboard. */
fun Context.addStringToClipboard(text: String) = copyToClipboard(this, text)
