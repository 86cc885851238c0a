package app.coach.editworkout

import android.view.View
import app.binding.FragmentEditWorkoutBinding
import app.coach3.UpdateRestDayInstructionsCoroutine
import app.coach3.UpdateWorkoutCoroutine
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import coroutines.CoroutineLauncher
import lifecycle.ViewModelKtx
import viewutils.ViewUtils

// viewId selects which of the handlers below runs
class EditWorkoutClickListener(
    @JvmField val fragment: EditWorkoutFragment,
    @JvmField val viewId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (viewId) {
            0 -> {
                // The text is read and trimmed before the field loses focus and the keyboard is
                // hidden.
                val restDayInstructions =
                    (fragment.binding as FragmentEditWorkoutBinding).edtEditRestDayInstructions.text.toString().trim()
                val binding = fragment.binding as FragmentEditWorkoutBinding
                binding.edtEditRestDayInstructions.clearFocus()
                val text = binding.edtEditRestDayInstructions
                ViewUtils.hideKeyboard(text)
                fragment.toggleUpdate(false)
                fragment.toggleUpdate(false)
                val workoutId = fragment.viewModel3.workoutId
                // With no workout id, nothing is saved.
                if (workoutId != null) {
                    val longValue = workoutId.toLong()
                    // An id of -1 sends no instruction update. Instead, a workout is created for
                    // the client with an empty exercise list.
                    if (longValue != -1L) {
                        val viewModel = fragment.viewModel3
                        val clientId = fragment.args.client.clientId
                        // The update runs on the view model's IO dispatcher within its scope, not
                        // on the click thread.
                        CoroutineLauncher.launch(
                            ViewModelKtx.getViewModelScope(viewModel),
                            viewModel.dispatchers.io(),
                            null,
                            UpdateRestDayInstructionsCoroutine(viewModel, longValue, restDayInstructions, clientId, null),
                            2
                        )
                    } else {
                        val viewModel = fragment.viewModel3
                        val clientId = fragment.args.client.clientId
                        viewModel.createWorkout(emptyList(), clientId)
                    }
                }
            }

            // Saves the trimmed description as the workout title, after focus is cleared.
            1 -> {
                val newDescription =
                    (fragment.binding as FragmentEditWorkoutBinding).descriptionInput.text.toString().trim()
                fragment.clearFocusIfNeeded()
                kotlin.jvm.internal.k_2.O0(fragment)
                fragment.toggleUpdate(false)
                val workoutId = fragment.viewModel3.workoutId
                if (workoutId != null) {
                    val longValue = workoutId.toLong()
                    val viewModel = fragment.viewModel3
                    // the title gets the "#habit " prefix when the binding flag is set
                    val title = if ((fragment.binding as FragmentEditWorkoutBinding).loading == true) {
                        "#habit $newDescription"
                    } else {
                        newDescription
                    }
                    CoroutineLauncher.launch(
                        ViewModelKtx.getViewModelScope(viewModel),
                        viewModel.dispatchers.io(),
                        null,
                        UpdateWorkoutCoroutine(viewModel, longValue, title, null),
                        2
                    )
                }
            }

            // Ids 2 and 3, and any other value, only navigate. They read no input.
            2 -> {
                EditWorkoutFragment.navigateToEditDate(fragment)
            }

            3 -> {
                EditWorkoutFragment.navigateToAddExercise(fragment)
            }

            else -> {
                EditWorkoutFragment.navigateToWorkoutOptions(fragment)
            }
        }
    }
}
