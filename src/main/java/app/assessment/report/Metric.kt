/*
 * An overview row for one assessment, with its number of items.
 */
package app.assessment.report

data class Metric(
    val name: String,
    val entryCount: Int,
    val assessmentId: Long
) : MetricsOverviewRow()
