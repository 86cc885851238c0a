// Stand-in for MPAndroidChart (not served by the registry): see charts/LineChart.kt.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.MPPointF

open class ComponentBase {
    var isEnabled = true
}

class Description : ComponentBase()

class Legend : ComponentBase()

/** An axis: its line, grid, label formatter and the smallest step between labels. */
open class AxisBase : ComponentBase() {
    var axisLineWidth = 1f
    var axisLineColor = Color.GRAY
    var gridLineWidth = 1f
    var gridColor = Color.LTGRAY
    var granularity = 1f
    var isGranularityEnabled = false
    var valueFormatter = ValueFormatter()
    var drawGridLines = true
        private set

    fun setDrawGridLines(enabled: Boolean) { drawGridLines = enabled }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase()

/** A view drawn over a highlighted point, from [layoutResource]; the stand-in draws no highlights. */
open class MarkerView(context: Context, layoutResource: Int) : FrameLayout(context) {
    var chartView: LineChart? = null

    init {
        LayoutInflater.from(context).inflate(layoutResource, this, true)
    }

    open fun getOffset() = MPPointF(0f, 0f)
}
