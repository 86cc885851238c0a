package assessment.metrics.overview

import app.binding.MetricGroupTitleBinding

/**
 * [MetricsOverviewViewHolder] for displaying a [MetricGroup].
 */
class GroupViewHolder(
    val binding: MetricGroupTitleBinding
) : MetricsOverviewViewHolder(binding.root)
