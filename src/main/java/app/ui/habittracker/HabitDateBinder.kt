/*
 * Fills the day cells of a month calendar with their day numbers, and hides the days that belong
 * to the neighbouring months. The calendar library calls create once for each cell view, which
 * builds a DateViewHolder tied to the host fragment. It then calls bind whenever a day lands in
 * that cell. Because cells are reused, bind sets visibility, text color and background again for
 * every day.
 */
package app.ui.habittracker

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.mellalin.client.R
import co.mellalin.client.ui.habittracker.EditHabitTrackerDateBottomSheetFragment
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.MonthDayBinder
import java.time.LocalDate

/** Binds the day cells of the habit tracker's calendar (DateCellBinder's habit tracker kind). */
class HabitDateBinder(val host: EditHabitTrackerDateBottomSheetFragment) : MonthDayBinder<DateViewHolder> {
    override fun bind(container: DateViewHolder, data: CalendarDay) {
        val holder = container
        val item = data
        // The holder keeps the day it now shows in selection.
        holder.selection = item
        val binding = holder.binding
        val textView = binding.dayText as TextView
        textView.text = "${item.date.dayOfMonth}"
        // In-date and out-date positions are the days from the neighbouring months that pad the
        // grid, and GONE hides them.
        if (item.position == DayPosition.MonthDate) {
            textView.visibility = View.VISIBLE
            // The day equal to the host view model's selectedDate gets the highlighted background
            // and the selection color.
            if (item.date == host.viewModel.selectedDate) {
                textView.setBackgroundResource(R.drawable.bg_today_edit_workout)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.purple_selection))
            } else {
                // Future dates are greyed out and cannot be picked.
                val after = item.date.isAfter(LocalDate.now())
                // isAfter is strict, so today stays black and clickable, and only tomorrow onward
                // turns grey.
                textView.setTextColor(ContextCompat.getColor(textView.context, if (after) R.color.gray_400 else R.color.primary_black))
                // This drops a highlight left over from when this reused cell showed the selected
                // day.
                textView.background = null
                (binding.frame as FrameLayout).isClickable = !after
            }
        } else {
            textView.visibility = View.GONE
        }
    }

    override fun create(view: View): DateViewHolder = DateViewHolder(host, view)
}
