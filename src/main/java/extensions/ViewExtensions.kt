package extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.extensions.setVisible
import app.util.hideKeyboard
import com.bumptech.glide.Glide

/** VISIBLE when visible, else GONE. */
fun View.visibleIf(visible: Boolean) = setVisible(visible)

/** Hides the soft keyboard shown for view's window. */
fun hide(view: View) = view.hideKeyboard()

/** False for an activity that is finishing or destroyed, where Glide may not start a load. */
fun Context.isValidForGlide(): Boolean = !(this is Activity && (isFinishing || isDestroyed))

/** Loads url into this view, showing placeholder (0: none) until it arrives; a blank url clears it. */
fun ImageView.setImageUrl(url: String, placeholder: Int) {
    if (url.isBlank() || !context.isValidForGlide()) {
        setImageDrawable(null)
        return
    }
    Glide.with(this).load(url).placeholder(placeholder).into(this)
}

/** The first letters of the first two words, upper case: "Ann Lee" gives "AL". */
fun getInitials(name: String): String =
    name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
        .joinToString("") { it.first().uppercase() }

/** Draws behind the system bars and pads root by their insets. */
fun Activity.setEdgeToEdge(root: View) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}

/** VISIBLE when true, else GONE; reads true only while VISIBLE. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = visibleIf(value)

/** Loads url as a centre-cropped thumbnail into this view. */
fun ImageView.loadCenterCropThumb(url: String) {
    if (!context.isValidForGlide()) return
    Glide.with(this).load(url).centerCrop().thumbnail(0.25f).into(this)
}
