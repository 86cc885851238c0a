package app.coach.editworkout

import android.view.View
import app.binding.FragmentCoachEditExerciseBinding
import app.coach3.UpdateExerciseInstructionsCoroutine
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.CoachEditExerciseFragment
import coroutines.CoroutineLauncher
import app.coach.DependencyFactory
import lifecycle.ViewModelKtx

// viewId selects which of the handlers below runs
class CoachEditExerciseClickListener(
    @JvmField val fragment: CoachEditExerciseFragment,
    @JvmField val viewId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (viewId) {
            // Ids 0 and 1 only show an informational dialog with an OK button. Nothing is saved.
            0 -> {
                val context = fragment.requireContext()
                kotlin.jvm.internal.k_2.X1(
                    context, false, R.string.beta_workout_builder_title,
                    R.string.beta_workout_builder_message_metric, R.string.ok_small_caps, 0,
                    DependencyFactory.metricDialogCallback, null, 163
                )
            }

            1 -> {
                val context = fragment.requireContext()
                kotlin.jvm.internal.k_2.X1(
                    context, false, R.string.beta_workout_builder_title,
                    R.string.beta_workout_builder_message_exercise_name, R.string.ok_small_caps, 0,
                    DependencyFactory.exerciseNameDialogCallback, null, 163
                )
            }

            else -> {
                // When the name is editable, the name and the notes both go through
                // updateExercise. Otherwise only the notes are saved.
                if (fragment.args.canEditName) {
                    fragment.clearFocusAndHideKeyboard()
                    // Both fields are trimmed, so leading and trailing whitespace is never sent.
                    val newNotes =
                        (fragment.binding as FragmentCoachEditExerciseBinding).edtEditInstructions.text.toString().trim()
                    val newExerciseName =
                        (fragment.binding as FragmentCoachEditExerciseBinding).edtEditExerciseName.text.toString().trim()
                    // With no exercise loaded, both workoutId and workOutItemId are sent as 0.
                    fragment.workoutViewModel.updateExercise(
                        workoutId = fragment.exercise?.workoutId ?: 0L,
                        exerciseName = newExerciseName,
                        instructionText = newNotes,
                        workOutItemId = fragment.exercise?.workoutItemId ?: 0L,
                        exerciseId = fragment.args.exerciseId
                    )
                } else {
                    fragment.clearFocusAndHideKeyboard()
                    val newNotes =
                        (fragment.binding as FragmentCoachEditExerciseBinding).edtEditInstructions.text.toString().trim()
                    val viewModel = fragment.workoutViewModel
                    val workoutId = fragment.exercise?.workoutId ?: 0L
                    val workOutItemId = fragment.exercise?.workoutItemId ?: 0L
                    val exerciseId = fragment.args.exerciseId
                    // The notes-only update runs on the view model's IO dispatcher within its
                    // scope.
                    CoroutineLauncher.launch(
                        ViewModelKtx.getViewModelScope(viewModel),
                        viewModel.dispatchers.io(),
                        null,
                        UpdateExerciseInstructionsCoroutine(viewModel, workOutItemId, newNotes, workoutId, exerciseId, null),
                        2
                    )
                }
            }
        }
    }
}
