package app.callback

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter

/** Fills a metric's line down to the lowest value the chart shows. */
class ChartFillFormatter(private val chart: LineChart) : IFillFormatter {
    override fun getFillLinePosition(dataSet: LineDataSet): Float =
        chart.data?.let { data -> (0 until data.dataSetCount).minOf { data.getDataSetByIndex(it).yMin } } ?: dataSet.yMin
}
