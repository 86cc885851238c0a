/*
 * Holds a month with its days in rows; equality, hashing and text use only the month plus the
 * first and last day.
 */
package app.calendar

import java.io.Serializable
import java.time.YearMonth

class CalendarMonth(val month: YearMonth, val days: List<List<CalendarDay>>) : Serializable {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as CalendarMonth
		if (month != other.month) return false
		// Inner days are never compared, and an empty days list or empty first or last row makes
		// first() or last() throw NoSuchElementException.
		if (days.first().first() != other.days.first().first()) return false
		if (days.last().last() != other.days.last().last()) return false
		return true
	}

	override fun hashCode(): Int {
		var result = month.hashCode()
		result = 31 * result + days.first().first().hashCode()
		result = 31 * result + days.last().last().hashCode()
		return result
	}

	override fun toString(): String {
		return "CalendarMonth { first = ${days.first().first()}, last = ${days.last().last()} } "
	}
}
