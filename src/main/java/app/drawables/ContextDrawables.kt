package app.drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Drawable resources of the app, which always exist, so the result is never null.
 */
object ContextDrawables {
    fun drawable(context: Context, id: Int): Drawable = ContextCompat.getDrawable(context, id)!!
}
