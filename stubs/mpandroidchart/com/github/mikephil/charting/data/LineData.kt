// Stand-in for MPAndroidChart (not served by the registry): see charts/LineChart.kt.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.formatter.IFillFormatter

/** One point: x, y and what the caller attaches to it. */
class Entry(val x: Float, val y: Float, val data: Any? = null)

/** The entries of one line with their style; the bounds follow [values] after notifyDataSetChanged. */
class LineDataSet(var values: List<Entry>, val label: String) {
    enum class Mode { LINEAR }

    var mode = Mode.LINEAR
    var color = Color.BLACK
    var lineWidth = 1f
    var circleRadius = 4f
    var circleHoleRadius = 2f
    var circleHoleColor = Color.WHITE
    var circleColor = Color.BLACK
        private set
    var isHighlightEnabled = true
    var fillFormatter: IFillFormatter? = null
    var fillDrawable: Drawable? = null
    var drawValues = true
        private set
    var drawCircles = true
        private set
    var drawFilled = false
        private set
    var xMin = 0f
        private set
    var xMax = 0f
        private set
    var yMin = 0f
        private set
    var yMax = 0f
        private set

    init {
        notifyDataSetChanged()
    }

    fun setDrawValues(enabled: Boolean) { drawValues = enabled }
    fun setDrawCircles(enabled: Boolean) { drawCircles = enabled }
    fun setDrawFilled(enabled: Boolean) { drawFilled = enabled }
    fun setCircleColor(color: Int) { circleColor = color }
    fun setDrawVerticalHighlightIndicator(enabled: Boolean) {}
    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {}

    /** Takes the bounds of the current values again. */
    fun notifyDataSetChanged() {
        xMin = values.minOfOrNull { it.x } ?: 0f
        xMax = values.maxOfOrNull { it.x } ?: 0f
        yMin = values.minOfOrNull { it.y } ?: 0f
        yMax = values.maxOfOrNull { it.y } ?: 0f
    }
}

/** The data sets a chart draws. */
class LineData(dataSets: List<LineDataSet>) {
    private val dataSets = dataSets.toMutableList()

    val dataSetCount get() = dataSets.size

    fun getDataSetByIndex(index: Int): LineDataSet = dataSets[index]

    fun notifyDataChanged() = dataSets.forEach { it.notifyDataSetChanged() }
}
