// Stand-in for MPAndroidChart (not served by the registry): see charts/LineChart.kt.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.data.LineDataSet

/** Turns an axis value into its label; by default the number as it is. */
open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}

/** Where a filled data set's fill ends (a y value of the chart). */
interface IFillFormatter {
    fun getFillLinePosition(dataSet: LineDataSet): Float
}
