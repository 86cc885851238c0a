package app.callback

import app.assessment.report.DateHeader

// mode 0: is the position the start of a group, otherwise: is it the end of a group
class GroupBoundaryPredicate(
    val adapter: MetricDetailAdapter,
    val mode: Int,
) : ((Int) -> Boolean) {

    fun isBoundary(position: Int): Boolean {
        return when (mode) {
            0 -> {
                // A row starts a group at position 0 or directly after a DateHeader.
                position == 0 || adapter.items.getOrNull(position - 1) is DateHeader
            }
            else -> {
                // A row ends a group at the last position or directly before a DateHeader. With 4
                // items, position 3 always ends one.
                position >= adapter.items.size - 1 || adapter.items.getOrNull(position + 1) is DateHeader
            }
        }
    }

    override fun invoke(p1: Int): Boolean {
        return isBoundary(p1)
    }
}
