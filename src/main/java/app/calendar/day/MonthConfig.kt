/*
 * Holds a month's day size, its days and an optional MonthState.
 */
package app.calendar.day

import calendarview.DaySize

class MonthConfig(val daySize: DaySize, val days: List<*>) {
    var monthState: MonthState? = null
}
