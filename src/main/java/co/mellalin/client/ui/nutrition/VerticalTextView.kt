/*
 * Draws a text view's text turned a quarter turn. It measures with width and height exchanged and
 * rotates the canvas before drawing the text layout. The direction is fixed at construction from
 * the gravity given in XML.
 */
package co.mellalin.client.ui.nutrition

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

internal class VerticalTextView : AppCompatTextView {
    private val rotateClockwise: Boolean

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Gravity as applied from the XML attributes by the super constructor.
        val gravity = gravity

        // Bottom-aligned text is drawn rotated counter-clockwise, reading upwards
        rotateClockwise = if (
            Gravity.isVertical(gravity)
            && gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            // BOTTOM is replaced with TOP and the horizontal bits are kept, so the text is laid
            // out the same way as in the clockwise case. For example, BOTTOM|CENTER_HORIZONTAL
            // becomes TOP|CENTER_HORIZONTAL and reads upwards.
            setGravity(
                gravity and Gravity.HORIZONTAL_GRAVITY_MASK or Gravity.TOP
            )

            false
        } else {
            true
        }
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so the paint's color and drawable state are set here before
        // layout.draw uses the paint.
        val textPaint = this.paint
        textPaint.color = this.currentTextColor
        textPaint.drawableState = this.drawableState

        canvas.save()

        if (rotateClockwise) {
            // Clockwise: the origin moves to the top-right corner, so the text reads downwards.
            canvas.translate(width.toFloat(), 0F)
            canvas.rotate(90F)
        } else {
            // Counter-clockwise: the origin moves to the bottom-left corner.
            canvas.translate(0F, height.toFloat())
            canvas.rotate(-90F)
        }

        canvas.translate(
            compoundPaddingLeft.toFloat(),
            extendedPaddingTop.toFloat()
        )

        layout.draw(canvas)

        canvas.restore()
    }

    // Width and height are swapped because the text is drawn rotated
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, text measured 120 wide and 20 tall against the swapped specs makes the view
        // 20 wide and 120 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }
}
