package app.assessment.metric

import app.assessment.report.Entry
import assessment.api.MetricUnit

/**
 * Cached [name], [units] and [entries] of an assessment.
 */
data class AssessmentCacheData(val name: String, val units: MetricUnit, val entries: List<Entry>)
