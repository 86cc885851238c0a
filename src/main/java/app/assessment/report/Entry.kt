/*
 * A list item that pairs one assessment item with its date and units.
 */
package app.assessment.report

import assessment.api.MetricUnit
import co.mellalin.assessment.data.AssessmentItemDto
import org.joda.time.LocalDate

data class Entry(val date: LocalDate, val units: MetricUnit, val entry: AssessmentItemDto) : ListItem()
