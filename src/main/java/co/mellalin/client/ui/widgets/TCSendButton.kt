/*
 * Draws a send button as two stacked ImageViews in a FrameLayout: a circle tinted by ThemeColors
 * under an up-arrow. The enabled state picks the circle's tint, the secondary color when enabled
 * and cool_500 when disabled, while the arrow is never retinted.
 */
package co.mellalin.client.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.mellalin.client.R
import app.theme.ThemeColors

class TCSendButton(
  context: Context,
  attrs: AttributeSet?
) :
  FrameLayout(context, attrs, 0) {

  /**
   * Kept as a field so setEnabled can retint the drawable circleView shows; when creation returns
   * null, tinting is skipped.
   */
  private val sendDrawable: VectorDrawableCompat?
  private val circleView: ImageView
  private val arrowView: ImageView

  init {
    sendDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_send_circle, context.theme)
    sendDrawable?.setTint(Color.parseColor(ThemeColors.getSecondaryColor()))
    circleView = ImageView(context).apply {
      setImageDrawable(sendDrawable)
    }
    arrowView =
      ImageView(context).apply {
        setImageDrawable(
          VectorDrawableCompat.create(
            resources,
            R.drawable.ic_send_up_arrow,
            context.theme
          )
        )
      }
    isClickable = true
    // FrameLayout draws later children on top, so adding the arrow second puts it over the circle.
    addView(circleView)
    addView(arrowView)
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    // Both children are re-added in the same order, keeping the arrow above the circle.
    removeAllViews()
    // Reads the value just passed to super.
    if (isEnabled) {
      sendDrawable?.setTint(Color.parseColor(ThemeColors.getSecondaryColor()))
    } else {
      sendDrawable?.setTint(ContextCompat.getColor(context, R.color.cool_500))
    }
    addView(circleView)
    addView(arrowView)
  }
}
