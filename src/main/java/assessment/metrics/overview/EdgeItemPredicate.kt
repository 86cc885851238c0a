package assessment.metrics.overview

import app.assessment.report.MetricGroup

/**
 * Predicate for determining if the item at the given position should be styled as an edge of a
 * grouped list.
 *
 * The type of edge we're testing for is based on [mode]: 0 tests for the first item of a group,
 * any other value for the last one.
 */
class EdgeItemPredicate(private val adapter: MetricsOverviewAdapter, private val mode: Int) : (Int) -> Boolean {

    /**
     * For rows [group, A, B, group, C], A is first, B is last, and C is both first and last of its
     * group.
     */
    override operator fun invoke(position: Int): Boolean {
        return when (mode) {
            0 -> position == 0 || adapter.items.getOrNull(position - 1) is MetricGroup
            else -> position >= adapter.itemCount - 1 || adapter.items.getOrNull(position + 1) is MetricGroup
        }
    }
}
