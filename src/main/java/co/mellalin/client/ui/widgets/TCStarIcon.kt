/*
 * Builds a star badge in a FrameLayout from a circle tinted with ThemeColors' secondary color and
 * an untinted star, which is drawn on top because it is added second.
 */
package co.mellalin.client.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.mellalin.client.R
import app.theme.ThemeColors

class TCStarIcon(context: Context,
                 attrs: AttributeSet?) :
  FrameLayout(context, attrs, 0) {
  init {
    // Null when the vector cannot be created; tinting is then skipped and the circle view shows
    // nothing.
    val circleDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_star_background_circle, context.theme)
    circleDrawable?.setTint(Color.parseColor(ThemeColors.getSecondaryColor()))
    val circleView = ImageView(context)
    circleView.setImageDrawable(circleDrawable)
    val starView = ImageView(context)
    // starView's resources and theme come from the same context used for the circle.
    starView.setImageDrawable(VectorDrawableCompat.create(starView.resources, R.drawable.ic_star, starView.context.theme))
    addView(circleView)
    addView(starView)
  }
}
