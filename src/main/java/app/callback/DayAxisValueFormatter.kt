package app.callback

import vg.d_2

object DayAxisValueFormatter : d_2() {
    override fun a(value: Float): String {
        // Fractional axis values are truncated toward zero before formatting as month/day.
        return MetricGraph.today.t(value.toInt()).toString("M/dd")
    }
}
