/*
 * An image view showing a play icon tinted with ThemeColors' secondary color over the
 * bg_hider_circular_white background, all set once at construction.
 */
package co.mellalin.client.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.mellalin.client.R
import app.theme.ThemeColors

class TCVideoPlayButton(context: Context, attrs: AttributeSet?) :
  AppCompatImageView(context, attrs, 0) {

  init {
    // The background draws behind the image drawable set below, so the icon sits on it.
    background = ContextCompat.getDrawable(context, R.drawable.bg_hider_circular_white)
    val drawable = VectorDrawableCompat.create(resources, R.drawable.ic_play, context.theme)
    drawable?.setTint(Color.parseColor(ThemeColors.getSecondaryColor()))
    setImageDrawable(drawable)
  }
}
