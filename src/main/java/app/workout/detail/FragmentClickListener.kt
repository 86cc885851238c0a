/*
 * Sends clicks to one of three fragment actions by mode: 0 hides the comments, 1 opens the chooser
 * bottom sheet, and any other value opens the edit-date sheet.
 */
package app.workout.detail

import android.view.View
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment

class FragmentClickListener(
    val fragment: WorkoutDetailFragment,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> fragment.hideComments(true)
            1 -> WorkoutDetailFragment.openChooserBottomSheet(fragment)
            else -> WorkoutDetailFragment.openEditDateBottomSheet(fragment)
        }
    }
}
