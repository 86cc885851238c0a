/*
 * Handles the two buttons of the warm-up or cool-down edit screen. The constructor's kind picks
 * the button: kind 0 opens the exercise picker, and any other kind saves the typed instructions.
 * Saving reads the fragment's binding, arguments and view model, then takes one of two paths by
 * workoutId. A workoutId of -1 only updates the view model's in-memory details and shows a toast.
 * Any other id updates the fragment's own warm-up or cool-down object and saves it through the
 * view model on its IO dispatcher.
 */
package app.coach.editworkout

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import co.mellalin.activity.presentation.data.WarmUpOrCoolDown
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.CoachEditWarmUpOrCoolDownFragment
import co.mellalin.client.ui.coach.editworkout.WorkoutType
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.coach3.CoachWorkoutViewModel.Companion.setCooldownDetails
import app.coach3.CoachWorkoutViewModel.Companion.setWarmupDetails
import app.coach3.CoachWorkoutViewModel.Companion.toSelectedExercises
import app.support.navigateSafe
import app.util.hideKeyboard
import kotlinx.coroutines.launch

class WarmUpCoolDownClickListener2(
    private val fragment: CoachEditWarmUpOrCoolDownFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Opens the exercise picker for a new item of the current warm-up or cool-down
                val navController = fragment.findNavController()
                val arguments = bundleOf(
                    "workoutItemId" to 0L,
                    "workoutId" to fragment.args.workoutId,
                    "clientId" to fragment.args.clientDetails.clientId,
                    "workoutType" to when (fragment.args.warmUpOrCoolDown) {
                        is WarmUpOrCoolDown.WARMUP -> WorkoutType.WARMUP
                        is WarmUpOrCoolDown.COOLDOWN -> WorkoutType.COOLDOWN
                    }
                )
                navController.navigateSafe(
                    R.id.action_coachEditWarmUpOrCoolDownFragment_to_addExercisesFragment,
                    arguments
                )
            }

            else -> {
                // The instructions are trimmed, so "  Jog 5 min \n" is kept as "Jog 5 min". Focus
                // is cleared and the keyboard hidden before the save button is disabled, and
                // nothing in this listener enables the button again.
                val instructions = fragment.binding.edtEditInstructions.text.toString().trim()
                fragment.binding.edtEditInstructions.clearFocus()
                fragment.binding.edtEditInstructions.hideKeyboard()
                fragment.binding.btnSave.isEnabled = false

                // Both sections' linked videos are read and converted, whichever section is being
                // edited. Either list may be null when the UI model has none, and both are passed
                // to the save call together.
                val cooldownLinkedVideos =
                    fragment.viewModel.coachWorkoutUiModel.cooldown.linkedVideos?.toSelectedExercises()
                val warmupLinkedVideos =
                    fragment.viewModel.coachWorkoutUiModel.warmup.linkedVideos?.toSelectedExercises()

                // A workoutId of -1 skips the save call entirely: only the view model's warm-up or
                // cool-down details are set, and the toast shows at once.
                if (fragment.args.workoutId == -1L) {
                    when (fragment.args.warmUpOrCoolDown) {
                        is WarmUpOrCoolDown.WARMUP -> {
                            fragment.viewModel.setWarmupDetails(instructions)
                            Toast.makeText(fragment.requireContext(), R.string.toast_workout_updated, Toast.LENGTH_SHORT).show()
                        }

                        is WarmUpOrCoolDown.COOLDOWN -> {
                            fragment.viewModel.setCooldownDetails(instructions)
                            Toast.makeText(fragment.requireContext(), R.string.toast_workout_updated, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    val viewModel = fragment.viewModel
                    val workoutId = fragment.args.workoutId
                    // The fragment's own warm-up or cool-down object is changed in place before it
                    // is wrapped, so the fragment still holds the new instructions after the save.
                    val updated = when (fragment.args.warmUpOrCoolDown) {
                        is WarmUpOrCoolDown.WARMUP -> {
                            fragment.warmup.instructions = instructions
                            WarmUpOrCoolDown.WARMUP(fragment.warmup)
                        }

                        is WarmUpOrCoolDown.COOLDOWN -> {
                            fragment.cooldown.instructions = instructions
                            WarmUpOrCoolDown.COOLDOWN(fragment.cooldown)
                        }
                    }
                    // The view model and workoutId are read into locals before launch, so the
                    // coroutine uses the values from the moment of the click. It runs in
                    // viewModelScope on the IO dispatcher.
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        viewModel.saveWarmUpOrCoolDown(updated, workoutId, cooldownLinkedVideos, warmupLinkedVideos)
                    }
                }
            }
        }
    }
}
