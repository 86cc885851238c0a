package app.coach.editworkout

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.binding2.BaseViewBindingFragment
import app.calendar.CalendarDay
import app.calendar.DateType
import app.ui.ItemBinder
import app.ui.ItemHolder
import app.ui.habittracker.DateViewHolder
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.EditWorkoutDateBottomSheetFragment
import co.mellalin.client.ui.habittracker.EditHabitTrackerDateBottomSheetFragment
import java.time.LocalDate

/**
 * Binds calendar day cells; type 0 serves the edit-workout sheet, any other type the habit tracker sheet.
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

            else -> {
                holder as DateViewHolder
                item as CalendarDay
                holder.selection = item
                val binding = holder.binding
                val textView = binding.frame as TextView
                textView.text = "${item.date.dayOfMonth}"
                if (item.position == DateType.MonthDate) {
                    textView.visibility = View.VISIBLE
                    // Compares against the selected date held by the habit tracker fragment's view
                    // model.
                    if (item.date == (host as EditHabitTrackerDateBottomSheetFragment).viewModel.selectedDate) {
                        textView.setBackgroundResource(R.drawable.bg_today_edit_workout)
                        kotlin.jvm.internal.k_2.P1(textView, R.color.purple_selection)
                    } else {
                        // Future dates are greyed out and cannot be picked.
                        val after = item.date.isAfter(LocalDate.now())
                        // LocalDate.now() uses the device's default time zone. Today is not after
                        // today, so it stays black and clickable.
                        kotlin.jvm.internal.k_2.P1(textView, if (after) R.color.gray_400 else R.color.primary_black)
                        textView.background = null
                        (binding.dayText as FrameLayout).isClickable = !after
                    }
                } else {
                    textView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Type 0 creates the edit-workout holder and any other type creates the habit tracker holder.
     * Each casts the host to its fragment class.
     */
    override fun createHolder(view: View): ItemHolder {
        return when (type) {
            0 -> {
                EditWorkoutDateViewHolder(host as EditWorkoutDateBottomSheetFragment, view)
            }

            else -> {
                DateViewHolder(host as EditHabitTrackerDateBottomSheetFragment, view)
            }
        }
    }
}
