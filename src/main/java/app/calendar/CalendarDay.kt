/*
 * Serializable value pairing a date with its DateType position.
 */
package app.calendar

import java.io.Serializable
import java.time.LocalDate

data class CalendarDay(
        val date: LocalDate,
        val position: DateType,
) : Serializable
