package state

import android.view.View
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import org.joda.time.LocalDate
import workouts.viewmodel.LoadedState
import workouts.viewmodel.WorkoutsViewState

/**
 * Used by both month arrows: mode 0 is set on the left arrow, any other mode on the right. A click
 * is ignored when the state has no month. Setting firstLoad makes the next loaded list replace the
 * adapter contents instead of being diffed.
 */
internal class MonthArrowListener(
    private val state: WorkoutsViewState,
    private val fragment: WorkoutListFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Throws ClassCastException if this listener is built with a state other than
                // LoadedState.
                val (_, second) = (state as LoadedState).month ?: return
                fragment.firstLoad = true
                fragment.viewModel.changeMonth((second as LocalDate).r())
            }
            else -> {
                val (_, second) = (state as LoadedState).month ?: return
                fragment.firstLoad = true
                fragment.viewModel.changeMonth((second as LocalDate).u())
            }
        }
    }
}
