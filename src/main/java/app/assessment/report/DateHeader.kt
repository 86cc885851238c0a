/*
 * A list item that carries only a calendar date, with data-class equality.
 */
package app.assessment.report

import org.joda.time.LocalDate

data class DateHeader(val date: LocalDate) : ListItem()
