/*
 * Payload attached to each chart Entry, linking a point back to its item, units and parsed date.
 */
package app.callback

import assessment.api.MetricUnit
import co.mellalin.assessment.data.AssessmentItemDto
import org.joda.time.LocalDate

data class MetricsEntryData(
  val date: LocalDate,
  val units: MetricUnit,
  val assessmentItem: AssessmentItemDto
)
