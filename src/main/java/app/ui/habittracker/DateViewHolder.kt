package app.ui.habittracker

import android.view.View
import app.binding.WorkoutDayBinding
import app.calendar.CalendarDay
import app.calendar.ui.ViewContainer
import app.account.coach.ClickDispatcher
import co.mellalin.client.ui.habittracker.EditHabitTrackerDateBottomSheetFragment

/**
 * Holds one calendar day cell. selection starts null and is not set here.
 */
class DateViewHolder(fragment: EditHabitTrackerDateBottomSheetFragment, view: View) : ViewContainer(view) {

    val binding: WorkoutDayBinding = WorkoutDayBinding.bind(view)
    var selection: CalendarDay? = null

    init {
        // Clicks go through ClickDispatcher with code 13, passing this holder and the fragment.
        view.setOnClickListener(
            ClickDispatcher(
                13,
                this,
                fragment
            )
        )
    }

}
