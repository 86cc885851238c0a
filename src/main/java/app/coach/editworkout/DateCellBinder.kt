package app.coach.editworkout

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.binding2.BaseViewBindingFragment
import app.calendar.CalendarDay
import app.calendar.DateType
import app.ui.ItemBinder
import app.ui.ItemHolder
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.EditWorkoutDateBottomSheetFragment

/**
 * Binds calendar day cells of the edit-workout sheet (type 0); the habit tracker sheet's are
 * app.ui.habittracker.HabitDateBinder.
 */
class DateCellBinder(val host: BaseViewBindingFragment, val type: Int) : ItemBinder {
    /**
     * type must match the type that built the holder in createHolder. The holder and host casts
     * throw ClassCastException on a mismatch.
     */
    override fun bind(holder: ItemHolder, item: Any) {
        when (type) {
            0 -> {
                holder as EditWorkoutDateViewHolder
                item as CalendarDay
                holder.data = item
                val textView = holder.binding.frame as TextView
                textView.text = "${item.date.dayOfMonth}"
                // Days outside the shown month are GONE, so the grid only shows days of the
                // current month.
                if (item.position == DateType.MonthDate) {
                    textView.visibility = View.VISIBLE
                    // Type 0 requires the host to be an EditWorkoutDateBottomSheetFragment.
                    if (item.date == (host as EditWorkoutDateBottomSheetFragment).selectedDate) {
                        textView.setBackgroundResource(R.drawable.bg_today_edit_workout)
                        kotlin.jvm.internal.k_2.P1(textView, R.color.purple_selection)
                    } else {
                        kotlin.jvm.internal.k_2.P1(textView, R.color.primary_black)
                        // The background is cleared so a cell bound earlier as the selected day
                        // does not keep the highlight.
                        textView.background = null
                    }
                } else {
                    textView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Creates the edit-workout holder; the host must be an EditWorkoutDateBottomSheetFragment.
     */
    override fun createHolder(view: View): ItemHolder {
        return EditWorkoutDateViewHolder(host as EditWorkoutDateBottomSheetFragment, view)
    }
}
