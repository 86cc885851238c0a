/*
 * Binds a CalendarDay into a reused day view, creating the DayBinder container once and tagging
 * the view with the date's hash.
 */
package app.calendar.day

import android.view.View
import app.calendar.CalendarDay
import ui.ViewContainer

class DayViewHolder(private val bind: DayConfig) {

    internal lateinit var dayView: View
    private lateinit var viewContainer: ViewContainer
    internal var day: Any? = null

    /**
     * dayView must be assigned before the first call, because the container is built from it.
     */
    fun bindDay(day: Any?) {
        this.day = day
        if (!::viewContainer.isInitialized) viewContainer =
            bind.dayBinder.create(dayView)
        if (day !is CalendarDay) throw IllegalArgumentException("Invalid day type: $day")
        val dayHash = day.date.hashCode()
        if (dayView.tag != dayHash) dayView.tag = dayHash
        bind.dayBinder.bind(viewContainer, day)
    }
}
