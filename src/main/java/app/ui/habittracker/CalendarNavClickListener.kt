/*
 * Click handler that moves the edit-date calendar from the month it shows to a month computed from
 * it, with move 0 using one helper and any other value the other.
 */
package app.ui.habittracker

import app.binding.EditDateBinding
import kotlin.jvm.internal.j_2

class CalendarNavClickListener(private val binding: EditDateBinding, private val move: Int) : android.view.View.OnClickListener {

    override fun onClick(p1: android.view.View?) {
        when (move) {
            0 -> binding.editHabitDateCalendar.run {
                // Nothing happens while the calendar has no current date.
                currentDate?.run {
                    moveToDate(j_2.P(month))
                }
            }

            else -> binding.editHabitDateCalendar.run {
                currentDate?.run {
                    moveToDate(j_2.U(month))
                }

            }
        }
    }

}
