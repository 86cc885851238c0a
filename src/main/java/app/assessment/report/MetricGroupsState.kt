package app.assessment.report

/** What the metric groups screen shows: loading, the rows (Success) or a failure. */
abstract class MetricGroupsState

/** A row of the metric groups list: a group's title or one of its metrics. */
sealed class MetricsOverviewRow

data class MetricGroup(val title: String) : MetricsOverviewRow()
