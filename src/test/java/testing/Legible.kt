package testing

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * The contrast of [text]'s colour against the solid ground drawn behind its centre: the window's views in drawing
 * order (each group's children by elevation, then index) up to the text and its own background, each shown one
 * whose bounds hold that point painting it with its plain background colour or its background's tint. A colour span
 * over the text stands for its colour.
 */
fun contrastOf(text: TextView): Double {
    val at = IntArray(2).also(text::getLocationOnScreen)
    val x = at[0] + text.width / 2
    val y = at[1] + text.height / 2
    var ground = Color.WHITE
    fun visit(view: View): Boolean {
        if (view.visibility != View.VISIBLE || view.alpha == 0f) return false
        val place = IntArray(2).also(view::getLocationOnScreen)
        if (x in place[0] until place[0] + view.width && y in place[1] until place[1] + view.height)
            colourOf(view)?.let { ground = ColorUtils.compositeColors(it, ground) }
        if (view === text) return true
        if (view is ViewGroup) for (child in (0 until view.childCount).map(view::getChildAt).sortedBy { it.z })
            if (visit(child)) return true
        return false
    }
    visit(text.rootView)
    val colour = (text.text as? Spanned)?.getSpans(0, text.length(), ForegroundColorSpan::class.java)?.lastOrNull()?.foregroundColor
    return ColorUtils.calculateContrast(colour ?: text.currentTextColor, ground)
}

/** A view's plain background colour: its background tint's for its state where it has one (a button's fill). */
private fun colourOf(view: View): Int? = view.backgroundTintList?.takeIf { view.background != null }
    ?.let { it.getColorForState(view.drawableState, it.defaultColor) } ?: when (val background = view.background) {
    is ColorDrawable -> background.color
    is MaterialShapeDrawable -> background.fillColor?.defaultColor
    is GradientDrawable -> background.color?.defaultColor
    else -> null
}

/** Fails unless [text] reads against its ground: a contrast of at least 3:1, as for large text. */
fun assertLegible(text: TextView) {
    val contrast = contrastOf(text)
    if (contrast < 3.0) throw AssertionError("\"${text.text}\" can't be read: contrast %.2f:1".format(contrast))
}

/** Fails unless an icon tinted [tint] shows on [ground]'s plain colour: a contrast of at least 3:1. */
fun assertIconShows(tint: Int, ground: View) {
    val contrast = ColorUtils.calculateContrast(tint, colourOf(ground) ?: Color.WHITE)
    if (contrast < 3.0) throw AssertionError("an icon can't be seen: contrast %.2f:1".format(contrast))
}
