/*
 * Holds the views of one metric row and turns a tap on its divider into a metric-id callback. The
 * adapter creates it with the shared background helper and click callback, then sets metric on
 * every bind, so the click listener always reports the row that is currently bound. The init block
 * sets the same elevation on four child views once per holder.
 */
package assessment.metrics.overview

import app.assessment.report.Metric
import app.binding.ItemBinding3
import app.ui.dimens.defaultElevation
import app.ui.grouped.GroupedListBackgrounds

/**
 * [MetricsOverviewViewHolder] for displaying a [Metric].
 */
class MetricViewHolder(
    val binding: ItemBinding3,
    val groupedItemsHelper: GroupedListBackgrounds,
    val onMetricClicked: (metricId: Long) -> Unit
) : MetricsOverviewViewHolder(binding.root) {

    /**
     * Reassigned by the adapter on each bind; while it is null, a click does nothing.
     */
    var metric: Metric? = null

    init {
        binding.divider.elevation = defaultElevation(binding.root.context)
        binding.subtitleText.elevation = defaultElevation(binding.root.context)
        binding.titleText.elevation = defaultElevation(binding.root.context)
        binding.dividerEnd.elevation = defaultElevation(binding.root.context)

        // The metric is read when the click happens rather than when the listener is built, so a
        // recycled holder reports its latest row's assessmentId.
        binding.divider.setOnClickListener { view ->
            metric?.let { onMetricClicked(it.assessmentId) }
        }
    }

    companion object {

        private var defaultElevation: Float? = null
    }
}
