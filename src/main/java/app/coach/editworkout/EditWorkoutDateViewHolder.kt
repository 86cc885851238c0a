/*
 * Holds one calendar day cell and turns a tap on it into a date pick on the bottom sheet. The day
 * comes from data, which DateCellBinder sets on each bind, so the handler acts on the day the cell
 * currently shows.
 */
package app.coach.editworkout

import android.view.View
import app.binding.WorkoutDayBinding
import app.widget.DateFormats
import co.mellalin.client.ui.coach.editworkout.EditWorkoutDateBottomSheetFragment
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.ViewContainer
import java.time.format.DateTimeFormatter

/**
 * The whole cell is clickable: a day of the shown month becomes the picked day (ClickDispatcher's
 * kind 11, moved here).
 */
class EditWorkoutDateViewHolder(dateBottomSheetFragment: EditWorkoutDateBottomSheetFragment, view: View) : ViewContainer(view) {
    var data: CalendarDay? = null
    val binding = WorkoutDayBinding.bind(view)

    init {
        view.setOnClickListener {
            // Taps that arrive before the first bind are ignored.
            val data = data ?: return@setOnClickListener
            if (data.position == DayPosition.MonthDate) {
                dateBottomSheetFragment.showSelectedDate(data.date)
                val formatter = DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value)
                dateBottomSheetFragment.binding.tvSelectedDate.text = data.date.format(formatter)
            }
        }
    }
}
