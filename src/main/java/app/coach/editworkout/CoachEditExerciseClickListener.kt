/*
 * Handles clicks on the coach exercise-editing screen, with one listener per button and viewId
 * choosing the action. Ids 0 and 1 show informational dialogs. Any other id saves the edited
 * exercise through the fragment's workout view model: directly for a habit, and in a background
 * coroutine otherwise.
 */
package app.coach.editworkout

import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.CoachEditExerciseBinding
import app.coach3.UpdateDueDateSuspend
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.CoachEditExerciseFragment
import extensions.showErrorDialog
import kotlinx.coroutines.launch

// viewId selects which of the handlers below runs
class CoachEditExerciseClickListener(
    @JvmField val fragment: CoachEditExerciseFragment,
    @JvmField val viewId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (viewId) {
            0 -> {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                val context = fragment.requireContext()
                context.showErrorDialog(R.string.beta_workout_builder_title, R.string.beta_workout_builder_message_metric, false)
            }

            1 -> {
                val context = fragment.requireContext()
                context.showErrorDialog(R.string.beta_workout_builder_title, R.string.beta_workout_builder_message_exercise_name, false)
            }

            else -> {
                // Both branches clear focus and hide the keyboard before reading the fields, and
                // they trim the text, so "  Squat " is saved as "Squat". If there is no exercise,
                // both ids fall back to 0L.
                if (fragment.args.isHabit) {
                    fragment.clearFocusAndHideKeyboard()
                    val newNotes =
                        (fragment.binding as CoachEditExerciseBinding).edtEditInstructions.text.toString().trim()
                    val newExerciseName =
                        (fragment.binding as CoachEditExerciseBinding).edtExerciseName.text.toString().trim()
                    fragment.workoutViewModel.updateWorkoutItem(
                        workoutId = fragment.exercise?.workoutId ?: 0L,
                        name = newExerciseName,
                        instructions = newNotes,
                        workoutItemId = fragment.exercise?.workoutItemId ?: 0L,
                        clientId = fragment.args.clientId
                    )
                } else {
                    fragment.clearFocusAndHideKeyboard()
                    val newNotes =
                        (fragment.binding as CoachEditExerciseBinding).edtEditInstructions.text.toString().trim()
                    val viewModel = fragment.workoutViewModel
                    val workoutId = fragment.exercise?.workoutId ?: 0L
                    val workOutItemId = fragment.exercise?.workoutItemId ?: 0L
                    val exerciseId = fragment.args.clientId
                    // The non-habit path sends only the instructions, not the name. It runs on the
                    // view model's IO dispatcher inside viewModelScope, so it is cancelled when
                    // the view model is cleared.
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        UpdateDueDateSuspend(viewModel, workOutItemId, newNotes, workoutId, exerciseId)(this)
                    }
                }
            }
        }
    }
}
