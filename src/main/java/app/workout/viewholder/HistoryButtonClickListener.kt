/*
 * Forwards a click to listener with the exercise the holder has at click time.
 */
package app.workout.viewholder

import android.view.View
import app.workout2.WorkoutItemActionButtons

class HistoryButtonClickListener(
        private val holder: ActionButtonsViewHolder,
        private val listener: (WorkoutItemActionButtons) -> Unit,
        private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // A null exercise means nothing is bound, so the click is dropped.
            0 -> holder.exercise?.let(listener)
            else -> holder.exercise?.let(listener)
        }
    }
}
