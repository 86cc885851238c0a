package app.coach.editworkout

import android.view.View
import app.binding.CoachEditCircuitBinding
import app.coach.DependencyFactory
import app.support.KeyValuePair
import app.support.ViewUtils
import app.support.navController
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.CoachEditCircuitFragment
import co.mellalin.client.ui.coach.editworkout.WorkoutType

/**
 * Click handler of the circuit editor: type 0 shows the beta info dialog, type 1 saves,
 * any other type opens the exercise picker.
 */
class CoachEditCircuitClickListener(val fragment: CoachEditCircuitFragment, val type: Int) : View.OnClickListener {
    /**
     * type picks the action once, at construction, and the same listener always performs it.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val context = fragment.requireContext()
                kotlin.jvm.internal.k_2.X1(
                    context,
                    false,
                    R.string.beta_workout_builder_title,
                    R.string.beta_workout_builder_message_metric,
                    R.string.ok_small_caps,
                    0,
                    DependencyFactory.FACTORY_6,
                    null,
                    163
                )
            }
            1 -> {
                (fragment.binding as CoachEditCircuitBinding).apply {
                    // Focus is cleared and the keyboard hidden before the text fields are read.
                    edtEditInstructions.clearFocus()
                    ViewUtils.hideKeyboard(edtEditInstructions)
                    edtEditExerciseName.clearFocus()
                    ViewUtils.hideKeyboard(edtEditExerciseName)
                    // Saving disables the button first, so repeated taps before the update runs do
                    // not start another save.
                    btnEditSave.isEnabled = false
                    // Instructions and title are trimmed, so input of only spaces is sent as an
                    // empty string.
                    val instructions = edtEditInstructions.text.toString().trim()
                    val title = edtEditExerciseName.text.toString().trim()
                    val viewModel = fragment.viewModelDelegate.value
                    // Without a model, both ids fall back to 0L.
                    val workoutId = fragment.model?.workoutId ?: 0L
                    val itemId = fragment.model?.workoutItemId ?: 0L
                    viewModel.updateWorkoutItem(
                        workoutId,
                        title,
                        instructions,
                        itemId,
                        fragment.argsDelegate.value.clientId
                    )
                }
            }
            else -> {
                val navController = fragment.navController
                // Keys must match the destination's argument names. A null model passes null for
                // both ids.
                val args = arrayOf(
                    KeyValuePair("workoutItemId", fragment.model?.workoutItemId),
                    KeyValuePair("workoutId", fragment.model?.workoutId),
                    KeyValuePair("clientId", fragment.argsDelegate.value.clientId),
                    KeyValuePair("workoutType", WorkoutType.CIRCUIT),
                )
                kotlin.jvm.internal.k_2.a1(
                    navController,
                    R.id.action_coachEditCircuitFragment_to_addExercisesFragment,
                    com.bumptech.glide.c_2.y(args),
                    4
                )
            }
        }
    }
}
