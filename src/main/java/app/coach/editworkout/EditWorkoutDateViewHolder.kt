package app.coach.editworkout

import android.view.View
import app.account.coach.ClickDispatcher
import app.binding.WorkoutDayBinding
import app.calendar.CalendarDay
import app.ui.ItemHolder
import co.mellalin.client.ui.coach.editworkout.EditWorkoutDateBottomSheetFragment

/**
 * The whole cell is clickable. Clicks go to ClickDispatcher with this holder and the fragment.
 */
class EditWorkoutDateViewHolder(dateBottomSheetFragment: EditWorkoutDateBottomSheetFragment, view: View) : ItemHolder(view) {
    /**
     * Set by DateCellBinder on each bind. It stays null until the first bind.
     */
    var data: CalendarDay? = null
    val binding = WorkoutDayBinding.bind(view)

    init {
        view.setOnClickListener(ClickDispatcher(11, this, dateBottomSheetFragment))
    }
}
