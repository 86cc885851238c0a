/*
 * Day cell for the date-picker calendar. The calendar sets selection to the day it binds, and a
 * tap on that day hands the date to the fragment, starts formatDate on the view model's io
 * dispatcher and closes the sheet.
 */
package app.ui.habittracker

import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.WorkoutDayBinding
import co.mellalin.client.ui.habittracker.EditHabitTrackerDateBottomSheetFragment
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.ViewContainer
import kotlinx.coroutines.launch

class DateViewHolder(fragment: EditHabitTrackerDateBottomSheetFragment, view: View) : ViewContainer(view) {

    val binding: WorkoutDayBinding = WorkoutDayBinding.bind(view)
    var selection: CalendarDay? = null

    init {
        // A tap on a day of the shown month picks it (ClickDispatcher kind 13).
        view.setOnClickListener {
            // Cells that have not been bound yet ignore taps.
            val data = selection ?: return@setOnClickListener
            // In-dates and out-dates from neighbouring months do nothing.
            if (data.position == DayPosition.MonthDate) {
                fragment.selectDate(data.date)
                val viewModel = fragment.viewModel
                val date = data.date
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.formatDate(date)
                }
                // Dismissal does not wait for formatDate to finish.
                fragment.dismiss()
            }
        }
    }

}
