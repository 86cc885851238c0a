/*
 * Handles a tap on an exercise row by opening the matching edit screen through the fragment's
 * NavController. The type code decides both how the group is read and where to go. Type 0 treats
 * the group as a CoachEditExerciseWrapper and picks the circuit editor or the exercise editor. Any
 * other value treats it as a CompactExerciseGroup and always opens the exercise editor marked as a
 * habit. Both paths send the item's workoutItemId and the clientId taken from the fragment's own
 * arguments.
 */
package app.coach.editworkout

import android.view.View
import co.mellalin.client.R
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.CompactExerciseGroup
import app.coach.model.EditExerciseGroup
import androidx.core.os.bundleOf
import app.support.navigateSafe

/**
 * The type must agree with the group's class, because each branch casts without checking and a
 * mismatch throws ClassCastException.
 */
class EditExerciseClickListener(
    private val clickListener: ExerciseListActions,
    private val group: EditExerciseGroup,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val exercise =  (group as CoachEditExerciseWrapper).editExerciseUiModel
                // isCircuit is compared with true, so a null flag opens the exercise editor.
                val destination = if (exercise.isCircuit == true) {
                    R.id.action_coachExerciseListFragment_to_coachEditCircuitFragment
                } else {
                    R.id.action_coachExerciseListFragment_to_coachEditExerciseFragment
                }

                val bundle = bundleOf(
                        //args
                        "workoutItemId" to exercise.workoutItemId,
                        "clientId" to clickListener.fragment.args.clientId,
                        "isHabit" to false
                )
                clickListener.fragment.navController.navigateSafe(
                        destination,
                        bundle
                )
            }
            else -> {
                val exercise =  (group as CompactExerciseGroup).editExerciseUiModel

                val bundle = bundleOf(
                    //args
                    "workoutItemId" to exercise.workoutItemId,
                    "clientId" to clickListener.fragment.args.clientId,
                    "isHabit" to true
                )
                clickListener.fragment.navController.navigateSafe(
                    R.id.action_coachExerciseListFragment_to_coachEditExerciseFragment,
                    bundle
                )
            }
        }
    }
}
