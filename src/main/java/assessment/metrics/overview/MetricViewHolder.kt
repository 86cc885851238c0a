package assessment.metrics.overview

import app.assessment.report.Metric
import app.binding.ItemBinding3
import app.startup.elevationFor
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
     * Null until the first bind, so a click before then is ignored instead of reporting a missing
     * id.
     */
    var metric: Metric? = null

    /**
     * Elevations are set once when the holder is created, not on each bind.
     */
    init {
        binding.divider.elevation = binding.root.context.elevationFor()
        binding.subtitleText.elevation = binding.root.context.elevationFor()
        binding.titleText.elevation = binding.root.context.elevationFor()
        binding.dividerEnd.elevation = binding.root.context.elevationFor()

        binding.divider.setOnClickListener { view ->
            metric?.let { onMetricClicked(it.id) }
        }
    }

    companion object {

        private var defaultElevation: Float? = null
    }
}
