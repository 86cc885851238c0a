/*
 * Click handler for the month arrows. It reads the second value of the loaded state's month header
 * as a date, moves it back one month for mode 0 or forward one month for any other mode, and asks
 * the fragment's view model to reload from that date.
 */
package state

import android.view.View
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import org.joda.time.LocalDate
import workouts.viewmodel.LoadedState
import workouts.viewmodel.ContentState

internal class MonthArrowListener(
    private val state: ContentState,
    private val fragment: WorkoutListFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // If the state has no month header, the click does nothing.
                val (_, second) = (state as LoadedState).monthHeader ?: return
                // Setting firstLoad makes the renderer replace the whole row list when the
                // reloaded state arrives, instead of diffing it against the previous month's rows.
                fragment.firstLoad = true
                fragment.viewModel.reload((second as LocalDate).minusMonths(1))
            }
            else -> {
                val (_, second) = (state as LoadedState).monthHeader ?: return
                fragment.firstLoad = true
                fragment.viewModel.reload((second as LocalDate).plusMonths(1))
            }
        }
    }
}
