/*
 * Scrolls the work-out date calendar one month away from its first visible month when clicked:
 * kind 0 moves forward and any other kind moves back.
 */
package app.coach.editworkout

import android.view.View
import app.binding.CalendarFragmentBinding

/**
 * Moves the calendar one month from the first visible month; [kind] selects the direction.
 */
class CalendarTodayClickListener(private val binding: CalendarFragmentBinding, private val kind: Int) : View.OnClickListener {
    /**
     * If no month is visible, findFirstVisibleMonth returns null and the click does nothing.
     * Example: with March first visible, kind 0 scrolls to April and kind 1 scrolls to February.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val calendar = binding.editWorkoutDateCalendar
                val month = calendar.findFirstVisibleMonth()
                if (month != null) {
                    calendar.scrollToMonth(month.yearMonth.plusMonths(1))
                }
            }

            else -> {
                val calendar = binding.editWorkoutDateCalendar
                val month = calendar.findFirstVisibleMonth()
                if (month != null) {
                    calendar.scrollToMonth(month.yearMonth.minusMonths(1))
                }
            }
        }
    }
}
