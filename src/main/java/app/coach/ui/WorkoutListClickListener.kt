/*
 * Handles two clicks on the workout list screen, chosen by kind: kind 0 opens the workout options
 * bottom sheet for the selected client, and any other kind opens the date range bottom sheet.
 */
package app.coach.ui

import android.view.View

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import app.support.navigateSafe

import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.coach.editworkout.WorkoutOptionsBottomSheetType

class WorkoutListClickListener(val fragment: CaltaDorWorkoutListFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val caltaDorWorkoutListFragment = fragment
        // The clicked view is not consulted; only the kind fixed at construction selects the
        // action.
        when (kind) {
            0 -> {
                val navController = caltaDorWorkoutListFragment.findNavController()
                // The sheet receives type ALL, workoutId -1 and the fragment's currently selected
                // client.
                val args = bundleOf(
                    Pair(
                        "workoutOptionsBottomSheetType",
                        WorkoutOptionsBottomSheetType.ALL
                    ), Pair("workoutId", -1L),
                    Pair("clientDetails", caltaDorWorkoutListFragment.selectedClient)
                )
                navController.navigateSafe(R.id.action_caltaDorWorkoutListFragment_to_workoutFloatingOptionsBottomSheetFragment, args)
            }
            else -> {
                openDateRangePicker(caltaDorWorkoutListFragment)
            }
        }
    }

    /**
     * Opens the date range sheet with no arguments.
     */
    private fun openDateRangePicker(caltaDorWorkoutListFragment: CaltaDorWorkoutListFragment) {
        caltaDorWorkoutListFragment.findNavController()
            .navigateSafe(R.id.action_caltaDorWorkoutListFragment_to_dateRangeBottomSheetDialogFragment)
    }
}
