/*
 * Binds each month header of a calendar from the kizitonwose calendar library. create wraps the
 * header view in a MonthHeaderContainer, and bind writes that month's name and year into it.
 */
package calendar

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.format.TextStyle
import java.util.Locale

/** A month's header in the date range calendar: its name and year, "May 2024". */
class CustomDayFormatter : MonthHeaderFooterBinder<CustomDayFormatter.MonthHeaderContainer> {

    class MonthHeaderContainer(view: View) : ViewContainer(view) {
        /**
         * The cast requires the header layout's root to be a TextView itself; any other root type
         * throws ClassCastException when the container is created.
         */
        val title = view as TextView
    }

    override fun create(view: View) = MonthHeaderContainer(view)

    override fun bind(container: MonthHeaderContainer, data: CalendarMonth) {
        val month = data.yearMonth
        // The month name follows Locale.getDefault() at bind time, so the same header reads "mai
        // 2024" under a French default locale.
        container.title.text = "${month.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${month.year}"
    }
}
