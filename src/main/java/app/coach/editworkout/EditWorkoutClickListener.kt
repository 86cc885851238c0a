/*
 * Handles the edit-workout screen's clicks, with viewId picking one of five actions: saving
 * rest-day instructions, renaming the workout, opening the date sheet, or going to one of two
 * exercise lists. Both save paths read and trim an EditText from the fragment's binding, hide the
 * keyboard and disable saving. They then hand the work to the workout view model, mostly in a
 * coroutine on its IO dispatcher.
 */
package app.coach.editworkout

import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.EditWorkoutBinding
import app.coach3.loadInstructionsCoroutine
import app.coach3.renameWorkoutCoroutine
import app.util.hideKeyboard
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import kotlinx.coroutines.launch

// viewId selects which of the handlers below runs
class EditWorkoutClickListener(
    @JvmField val fragment: EditWorkoutFragment,
    @JvmField val viewId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (viewId) {
            0 -> {
                // The text is read before focus is cleared. Nothing is saved when the view model
                // has no workout id.
                val restDayInstructions =
                    (fragment.binding as EditWorkoutBinding).etRestDayInstructions.text.toString().trim()
                val binding = fragment.binding as EditWorkoutBinding
                binding.etRestDayInstructions.clearFocus()
                val text = binding.etRestDayInstructions
                text.hideKeyboard()
                fragment.setSaveEnabled(false)
                fragment.setSaveEnabled(false)
                val workoutId = fragment.workoutViewModel.workoutId
                if (workoutId != null) {
                    val longValue = workoutId.toLong()
                    // An id of -1 takes the createWorkout path with an empty item list instead,
                    // and the typed instructions are not passed to it.
                    if (longValue != -1L) {
                        val viewModel = fragment.workoutViewModel
                        val clientId = fragment.navArgs.clientDetails.clientId
                        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                            loadInstructionsCoroutine(viewModel, longValue, restDayInstructions, clientId)
                        }
                    } else {
                        val viewModel = fragment.workoutViewModel
                        val clientId = fragment.navArgs.clientDetails.clientId
                        viewModel.createWorkout(emptyList(), clientId)
                    }
                }
            }

            1 -> {
                val newDescription =
                    (fragment.binding as EditWorkoutBinding).etWorkoutName.text.toString().trim()
                fragment.clearFocusIfNeeded()
                fragment.view?.hideKeyboard()
                fragment.setSaveEnabled(false)
                val workoutId = fragment.workoutViewModel.workoutId
                if (workoutId != null) {
                    // A null workout id skips the rename, even though focus, the keyboard and the
                    // save button have already been changed.
                    val longValue = workoutId.toLong()
                    val viewModel = fragment.workoutViewModel
                    // the title gets the "#habit " prefix when the binding flag is set
                    val title = if ((fragment.binding as EditWorkoutBinding).isHabit == true) {
                        "#habit $newDescription"
                    } else {
                        newDescription
                    }
                    // For example, "Morning walk" with the habit flag set is saved as "#habit
                    // Morning walk".
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        renameWorkoutCoroutine(viewModel, longValue, title)
                    }
                }
            }

            2 -> {
                EditWorkoutFragment.openDateBottomSheet(fragment)
            }

            3 -> {
                EditWorkoutFragment.navigateToExerciseList(fragment)
            }

            else -> {
                // Any viewId other than 0 to 3 opens the client exercise list.
                EditWorkoutFragment.navigateToClientExerciseList(fragment)
            }
        }
    }
}
