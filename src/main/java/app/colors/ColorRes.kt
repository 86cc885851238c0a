package app.colors

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/**
 * Colour resources read as the values the theme code works with.
 */
object ColorRes {
    /**
     * The colour as a "#RRGGBB" string for Color.parseColor; the alpha is left out.
     */
    fun string(id: Int, context: Context): String =
        String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, id))

    fun colorStateList(id: Int, context: Context): ColorStateList =
        ContextCompat.getColorStateList(context, id)!!
}
