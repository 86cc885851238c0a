// Stand-in for MPAndroidChart's LineChart (the library is not served by the registry): only the
// members the app calls. It holds the data it is given and draws it plainly: the left and bottom
// axes with their first and last labels, each data set as a polyline with its fill and circles. No touch
// gestures (zoom, drag) and no highlight markers.
package com.github.mikephil.charting.charts

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

/**
 * Extends View rather than ViewGroup as MPAndroidChart's charts do, and never draws the
 * description, legend, right axis or grid lines, all of which MPAndroidChart shows by default.
 */
class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var marker: MarkerView? = null
    var isScaleEnabled = true
        private set
    var isDragXEnabled = true
        private set
    var isDragYEnabled = true
        private set

    var data: LineData? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The share of each y value drawn, 0 to 1 (animateY). */
    private var phaseY = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 24f }

    fun setScaleEnabled(enabled: Boolean) { isScaleEnabled = enabled }
    fun setDragXEnabled(enabled: Boolean) { isDragXEnabled = enabled }
    fun setDragYEnabled(enabled: Boolean) { isDragYEnabled = enabled }

    fun notifyDataSetChanged() = invalidate()

    /** Grows the values from the axis to their height over [durationMillis]. */
    fun animateY(durationMillis: Int, easing: TimeInterpolator) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            interpolator = easing
            addUpdateListener { phaseY = it.animatedValue as Float; invalidate() }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data nothing is drawn, whereas MPAndroidChart shows its no-data text.
        val data = data ?: return
        val sets = (0 until data.dataSetCount).map { data.getDataSetByIndex(it) }.filter { it.values.isNotEmpty() }
        if (sets.isEmpty()) return
        val xMin = sets.minOf { it.xMin }
        val xMax = sets.maxOf { it.xMax }
        val yMin = sets.minOf { it.yMin }
        val yMax = sets.maxOf { it.yMax }
        val left = paint.textSize * 4
        val bottom = height - paint.textSize * 2
        val x = { v: Float -> if (xMax == xMin) (left + width) / 2 else left + (v - xMin) / (xMax - xMin) * (width - left - paint.textSize) }
        val y = { v: Float -> if (yMax == yMin) bottom / 2 else bottom - ((v - yMin) * phaseY) / (yMax - yMin) * (bottom - paint.textSize) }

        paint.style = Paint.Style.STROKE
        paint.color = axisLeft.axisLineColor
        paint.strokeWidth = axisLeft.axisLineWidth
        canvas.drawLine(left, 0f, left, bottom, paint)
        // The x axis always sits at the bottom whatever position holds, while MPAndroidChart's
        // default TOP puts it at the top.
        paint.color = xAxis.axisLineColor
        paint.strokeWidth = xAxis.axisLineWidth
        canvas.drawLine(left, bottom, width.toFloat(), bottom, paint)

        paint.style = Paint.Style.FILL
        canvas.drawText(axisLeft.valueFormatter.getFormattedValue(yMax), 0f, paint.textSize, paint)
        canvas.drawText(axisLeft.valueFormatter.getFormattedValue(yMin), 0f, bottom, paint)
        canvas.drawText(xAxis.valueFormatter.getFormattedValue(xMin), left, height.toFloat(), paint)
        canvas.drawText(xAxis.valueFormatter.getFormattedValue(xMax), width - left, height.toFloat(), paint)

        for (set in sets) {
            val fill = set.fillDrawable
            if (set.drawFilled && fill != null) {
                val base = y(set.fillFormatter?.getFillLinePosition(set) ?: yMin)
                val path = Path().apply {
                    moveTo(x(set.values.first().x), base)
                    set.values.forEach { lineTo(x(it.x), y(it.y)) }
                    lineTo(x(set.values.last().x), base)
                    close()
                }
                canvas.save()
                canvas.clipPath(path)
                fill.setBounds(left.toInt(), 0, width, bottom.toInt())
                fill.draw(canvas)
                canvas.restore()
            }
            paint.color = set.color
            paint.strokeWidth = set.lineWidth
            set.values.zipWithNext { a, b -> canvas.drawLine(x(a.x), y(a.y), x(b.x), y(b.y), paint) }
            if (set.drawCircles) {
                set.values.forEach {
                    paint.color = set.circleColor
                    canvas.drawCircle(x(it.x), y(it.y), set.circleRadius, paint)
                    paint.color = set.circleHoleColor
                    canvas.drawCircle(x(it.x), y(it.y), set.circleHoleRadius, paint)
                }
            }
        }
    }
}
