/*
 * Fills each calendar day cell of the workout date sheet: it writes the day number, hides days
 * outside the shown month and highlights the day equal to the host's selected date. Storing the
 * day on the holder is what lets EditWorkoutDateViewHolder's click handler know which date was
 * tapped.
 */
package app.coach.editworkout

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.EditWorkoutDateBottomSheetFragment
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.MonthDayBinder

/**
 * Binds calendar day cells of the edit-workout sheet (type 0); the habit tracker sheet's are
 * app.ui.habittracker.HabitDateBinder.
 */
class DateCellBinder(val host: EditWorkoutDateBottomSheetFragment, val type: Int) : MonthDayBinder<EditWorkoutDateViewHolder> {
    override fun bind(container: EditWorkoutDateViewHolder, data: CalendarDay) {
        val holder = container
        val item = data
        holder.data = item
        val textView = holder.binding.dayText as TextView
        // The day number has no padding, so day 5 shows "5".
        textView.text = "${item.date.dayOfMonth}"
        if (item.position == DayPosition.MonthDate) {
            textView.visibility = View.VISIBLE
            if (item.date == host.selectedDate) {
                textView.setBackgroundResource(R.drawable.bg_today_edit_workout)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.purple_selection))
            } else {
                // Both colour and background are reset because a reused cell may still carry the
                // highlight from an earlier bind.
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.primary_black))
                textView.background = null
            }
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Creates the edit-workout holder.
     */
    override fun create(view: View): EditWorkoutDateViewHolder = EditWorkoutDateViewHolder(host, view)
}
