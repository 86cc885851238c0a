/*
 * A list item that holds one assessment's entries together with its name, date and units.
 */
package app.assessment.report

import assessment.api.MetricUnit
import org.joda.time.LocalDate

data class Graph(
    val assessmentId: Long,
    val name: String,
    val date: LocalDate,
    val units: MetricUnit,
    val entries: List<Entry>
) : ListItem()
