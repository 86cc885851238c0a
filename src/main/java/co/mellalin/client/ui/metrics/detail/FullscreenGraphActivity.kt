/*
 * Turns one metric's cached entries into a line chart that fills the activity. onCreate looks the
 * metric up by the intent's id, and MetricGraph, built interactive with a marker, then receives
 * the name, the units and each cached item's entry.
 */
package co.mellalin.client.ui.metrics.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.assessment.metric.AssessmentCacheData
import app.assessment.metric.MetricEntryMap
import app.callback.MetricGraph
import app.callback.MetricGraphMarker
import com.github.mikephil.charting.charts.LineChart
import org.koin.android.ext.android.inject

/**
 * A metric's graph across the whole screen (landscape), zoomable; its data is the one the detail
 * screen left in [MetricEntryMap] under [EXTRA_KEY_ASSESSMENT_ID].
 */
class FullscreenGraphActivity : AppCompatActivity() {

    private val metricEntryMap: MetricEntryMap by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as -1; if no value is stored under that key, or the stored value
        // isn't AssessmentCacheData, the activity finishes before any content is set.
        val data = metricEntryMap.entries[intent.getLongExtra(EXTRA_KEY_ASSESSMENT_ID, -1)] as? AssessmentCacheData
            ?: return finish()
        title = data.name
        val chart = LineChart(this)
        setContentView(chart)
        MetricGraph(chart, MetricGraphMarker(this), interactive = true)
            .updateEntries(data.name, data.units, data.entries.map { it.entry })
    }

    companion object {
        const val EXTRA_KEY_ASSESSMENT_ID = "co.mellalin.client.ui.metrics.detail.EXTRA_KEY_ASSESSMENT_ID"
    }
}
