/*
 * Starts a drag of the bound row through ExerciseListActions.startDrag on a long press; every type
 * code leads to the same call.
 */
package app.coach.editworkout

import android.view.View

class EditExerciseLongClickListener(
    private val clickListener: ExerciseListActions,
    private val holder: ExerciseTitleViewHolder,
    private val type: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        when (type) {
            0 -> clickListener.startDrag(holder)
            1 -> clickListener.startDrag(holder)
            else -> clickListener.startDrag(holder)
        }
        // Returning true consumes the long press, so no click follows it.
        return true
    }

}
