package app.callback

import com.github.mikephil.charting.formatter.ValueFormatter

object DayAxisValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Fractional axis values are truncated toward zero before formatting as month/day; the
        // graph's x values count days from today plus one, so one comes off here.
        return MetricGraph.today.plusDays(value.toInt() - 1).toString("M/dd")
    }
}
