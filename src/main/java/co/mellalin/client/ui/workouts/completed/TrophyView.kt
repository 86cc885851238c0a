/*
 * Draws a trophy image over three concentric circles that share the view's smaller half-side as
 * their base radius. The first is a fixed light-teal disc, the second a teal disc that pulses
 * between 81% and 76% of the radius, and the third a purple-gradient disc that pulses between 76%
 * and 68%. Two endlessly reversing animators rescale these radii and trigger redraws.
 * onSizeChanged sets the base radius and builds the gradient shader, so the circles stay at zero
 * size until the view has been sized.
 */
package co.mellalin.client.ui.workouts.completed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import co.mellalin.client.R

class TrophyView(
  context: Context,
  attrs: AttributeSet?,
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, 0) {

  private val tealWhitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = context.getColor(R.color.mellalin_teal_white)
  }
  private val tealPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = context.getColor(R.color.mellalin_teal)
  }
  private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private var radius = 0f
  /**
   * Because radius is still 0 at this point, this field and innerRadius start at 0 and stay there
   * until an animator tick after onSizeChanged.
   */
  private var pulseRadius: Float = radius * INITIAL_PULSE_FRACTION
  private val gradientFraction: Float

  private var innerRadius: Float = radius * INITIAL_GRADIENT_FRACTION

  private val pulseAnimator: ValueAnimator
  private val gradientAnimator: ValueAnimator

  init {
    // The animators start here, before the view is attached, and onAttachedToWindow restarts them
    // if a detach has cancelled them.
    pulseAnimator = ValueAnimator.ofFloat(INITIAL_PULSE_FRACTION, END_PULSE_FRACTION).apply {
      duration = ANIMATION_TIME_IN_MILLIS
      // The start delay applies only to the first cycle, so the pulse stays 100 ms behind the
      // gradient on every repeat.
      startDelay = ANIMATION_DELAY_IN_MILLIS
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.REVERSE
      interpolator = DecelerateInterpolator(INTERPOLATOR_FACTOR)
      addUpdateListener { animator ->
        pulseRadius = radius * (animator.animatedValue as Float)
        invalidate()
      }
      start()
    }

    gradientFraction = INITIAL_GRADIENT_FRACTION
    innerRadius = radius * gradientFraction
    gradientAnimator = ValueAnimator.ofFloat(INITIAL_GRADIENT_FRACTION, END_GRADIENT_FRACTION).apply {
      duration = ANIMATION_TIME_IN_MILLIS
      repeatCount = ValueAnimator.INFINITE
      repeatMode = ValueAnimator.REVERSE
      interpolator = DecelerateInterpolator(INTERPOLATOR_FACTOR)
      addUpdateListener { animator ->
        innerRadius = radius * (animator.animatedValue as Float)
        invalidate()
      }
      start()
    }

    scaleType = ImageView.ScaleType.CENTER_INSIDE
    setImageResource(R.drawable.ic_trophy_large)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // On the first attach both animators are already running from init and are left alone; after a
    // cancel isStarted is false, so they start again.
    if (!pulseAnimator.isStarted) pulseAnimator.start()
    if (!gradientAnimator.isStarted) gradientAnimator.start()
  }

  override fun onDetachedFromWindow() {
    // The animators are cancelled before super so that their infinite update loops stop
    // invalidating a view that has left the window.
    pulseAnimator.cancel()
    gradientAnimator.cancel()
    super.onDetachedFromWindow()
  }

  override fun onDraw(canvas: Canvas) {
    // The circles are centred at (radius, radius), so in a non-square view they sit against the
    // left or top edge rather than in the centre.
    canvas.drawCircle(radius, radius, radius, tealWhitePaint)
    canvas.drawCircle(radius, radius, pulseRadius, tealPaint)
    canvas.drawCircle(radius, radius, innerRadius, gradientPaint)
    // super draws last, so the trophy image lands on top of the circles.
    super.onDraw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // For a 200 by 300 view, this gives a radius of 100.
    radius = w.coerceAtMost(h) / 2f
    // The gradient spans the inner disc's starting diameter horizontally: a radius of 100 gives a
    // width of 152, running from x = 24 to 176. This span stays fixed while innerRadius shrinks,
    // and REPEAT tiles the gradient beyond it.
    val gradientWidth = 2 * radius * gradientFraction
    val gradientStartX = radius - gradientWidth / 2
    val gradientEndX = radius + gradientWidth / 2
    val gradientShader = LinearGradient(
      gradientStartX,
      0f,
      gradientEndX,
      0f,
      context.getColor(R.color.purple_gradient_dark),
      context.getColor(R.color.purple_gradient_light),
      Shader.TileMode.REPEAT,
    )
    gradientPaint.shader = gradientShader
    invalidate()
  }

  companion object {
    private const val INITIAL_PULSE_FRACTION = 0.81f
    private const val END_PULSE_FRACTION = 0.76f

    private const val INITIAL_GRADIENT_FRACTION = 0.76f
    private const val END_GRADIENT_FRACTION = 0.68f

    private const val ANIMATION_TIME_IN_MILLIS = 750L
    private const val ANIMATION_DELAY_IN_MILLIS = 100L

    private const val INTERPOLATOR_FACTOR = 1.6f
  }
}
