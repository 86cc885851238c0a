/*
 * Adapts an Android Drawable to the Painter API, stretching it to each draw area and painting it
 * on the native canvas. Invalidation and frame scheduling reach the wrapper through a
 * Drawable.Callback. That callback is attached in onRemembered and removed in stop, so
 * invalidations and animation frames are delivered only while the painter is remembered.
 */
package render

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import drawscope.DrawScope
import geometry.Size
import graphics.ColorFilter
import graphics.nativeCanvas
import layout.LayoutDirection
import painter.Painter
import runtime.RememberObserver
import state.StateFactory
import kotlin.math.roundToInt

/**
 * A [Painter] that draws a [Drawable] and starts or stops it while it is remembered.
 */
class DrawableWrapper(
    internal val drawable: Drawable,
) : Painter(), RememberObserver {

    // Read while drawing, so that a change redraws the drawable.
    private val invalidateTick = StateFactory.mutableStateOf(0)
    private val intrinsicSizeState = StateFactory.mutableStateOf(drawable.intrinsicSize)
    /**
     * Built lazily on the first remember and reused afterwards. Scheduled frames go to a
     * main-looper Handler, whose uptime clock matches the drawable's `when`.
     */
    private val callbackHolder = lazy {
        val handler = Handler(Looper.getMainLooper())
        object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {
                invalidateTick.value = invalidateTick.value + 1
                // Re-read on every invalidation so intrinsicSize follows the drawable's current
                // size.
                intrinsicSizeState.value = drawable.intrinsicSize
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
                handler.postAtTime(what, `when`)
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                handler.removeCallbacks(what)
            }
        }
    }

    override val intrinsicSize: Size get() = intrinsicSizeState.value

    init {
        // Negative intrinsic dimensions mean none is known; in that case bounds wait until the
        // first draw.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun DrawScope.onDraw() {
        val canvas = drawContext.canvas
        invalidateTick.value
        val r = size

        val width = r.width.roundToInt()
        val height = r.height.roundToInt()
        // Bounds track the draw size on every frame; a 100.4 x 50.6 area gives bounds 0, 0, 100,
        // 51.
        drawable.setBounds(0, 0, width, height)
        try {
            canvas.save()
            drawable.draw(canvas.nativeCanvas)
        } finally {
            canvas.restore()
        }
    }

    override fun setAlpha(alpha: Float) {
        // Alpha 0.5 becomes 128 (127.5 rounded); values outside 0..1 are clamped to 0 or 255.
        drawable.alpha = alpha.times(0xFF).roundToInt().coerceIn(0, 0xFF)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter?.nativeColorFilter
    }

    override fun setLayoutDirection(layoutDirection: LayoutDirection) {
        drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            }
        )
    }

    override fun onRemembered() {
        // The callback must be set before start so the frames an Animatable schedules reach the
        // handler.
        drawable.callback = callbackHolder.value
        drawable.setVisible(true, true)

        if (drawable is Animatable) drawable.start()
    }

    override fun onForgotten() {
        stop()
    }

    override fun stop() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }
}
