package app.assessment.report

/**
 * The loaded state, which holds the overview rows in display order.
 */
data class Success(val rows: List<MetricsOverviewRow>) : MetricGroupsState()
