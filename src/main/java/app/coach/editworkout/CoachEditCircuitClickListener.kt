/*
 * Routes taps in the circuit editor to one of three actions picked by the constructor's type, so
 * one class can serve several views. Each action reads the fragment's binding, arguments, edited
 * item and navigation controller at click time rather than at construction. These must therefore
 * be ready by the time a tap arrives.
 */
package app.coach.editworkout

import android.view.View
import app.binding.CoachEditCircuitBinding
import androidx.core.os.bundleOf
import app.support.navigateSafe
import app.util.hideKeyboard
import extensions.showErrorDialog
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.CoachEditCircuitFragment
import co.mellalin.client.ui.coach.editworkout.WorkoutType

/**
 * Click handler of the circuit editor: type 0 shows the beta info dialog, type 1 saves,
 * any other type opens the exercise picker.
 */
class CoachEditCircuitClickListener(val fragment: CoachEditCircuitFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val context = fragment.requireContext()
                context.showErrorDialog(R.string.beta_workout_builder_title, R.string.beta_workout_builder_message_metric, false)
            }
            1 -> {
                (fragment.binding as CoachEditCircuitBinding).apply {
                    edtEditInstructions.clearFocus()
                    edtEditInstructions.hideKeyboard()
                    edtEditExerciseName.clearFocus()
                    edtEditExerciseName.hideKeyboard()
                    // Save is disabled at once so a second tap cannot send another update, and
                    // nothing in this listener enables it again.
                    btnEditSave.isEnabled = false
                    // Both values are trimmed, so "  Push ups " is sent as "Push ups" and
                    // whitespace-only input as an empty string.
                    val instructions = edtEditInstructions.text.toString().trim()
                    val title = edtEditExerciseName.text.toString().trim()
                    val viewModel = fragment.viewModelLazy.value
                    // Without an edited item both IDs fall back to 0L and the update is still
                    // sent.
                    val workoutId = fragment.editedItem?.workoutId ?: 0L
                    val itemId = fragment.editedItem?.workoutItemId ?: 0L
                    viewModel.updateWorkoutItem(
                        workoutId,
                        title,
                        instructions,
                        itemId,
                        fragment.args.clientId
                    )
                }
            }
            else -> {
                val navController = fragment.navController
                // Unlike the save path, the IDs are not defaulted here: with no edited item the
                // bundle carries null under both keys.
                val args = bundleOf(
                    "workoutItemId" to fragment.editedItem?.workoutItemId,
                    "workoutId" to fragment.editedItem?.workoutId,
                    "clientId" to fragment.args.clientId,
                    "workoutType" to WorkoutType.CIRCUIT,
                )
                navController.navigateSafe(
                    R.id.action_coachEditCircuitFragment_to_addExercisesFragment,
                    args
                )
            }
        }
    }
}
