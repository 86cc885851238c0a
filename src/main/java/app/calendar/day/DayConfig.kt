/*
 * Groups a day's size, view layout resource and DayBinder.
 */
package app.calendar.day

import calendarview.DayBinder
import calendarview.DaySize

data class DayConfig(val daySize: DaySize, val dayViewRes: Int, val dayBinder: DayBinder)
