/*
 * Error state for the groups screen; fatal defaults to true and throwable may be null.
 */
package app.assessment.report

data class Failure(val fatal: Boolean = true, val throwable: Throwable?) : MetricGroupsState()
