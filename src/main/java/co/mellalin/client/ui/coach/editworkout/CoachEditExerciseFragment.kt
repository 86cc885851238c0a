/*
 * Edits one workout item's name and instructions, with a save button that starts disabled and is
 * turned on only once the text differs from the stored item. The item is looked up in the
 * activity-scoped CoachWorkoutViewModel by the id passed in the navigation args. args.isHabit
 * switches the title, hint and button text, decides whether the name can be typed in, and decides
 * whether linked videos can show. The public methods read the binding, so they are only usable
 * while the view exists.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.coach.BaseToolbarFragment
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.client.R
import app.binding.CoachEditExerciseBinding
import app.coach3.CoachWorkoutViewModel
import app.coach.editworkout.LinkedVideosAdapter
import app.extensions.setVisible
import app.util.hideKeyboard
import extensions.configureInput
import extensions.observeLiveData
import extensions.showErrorDialog
import extensions.updateToolbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.coach.editworkout.CoachEditExerciseBindingInflater
import app.coach.editworkout.CoachEditExerciseClickListener
import app.coach.editworkout.CoachEditExerciseFragmentArgs
import app.coach.editworkout.CoachEditExerciseTextWatcher
import app.coach.editworkout.UnitItemClickListener

class CoachEditExerciseFragment : BaseToolbarFragment<CoachEditExerciseBinding>(CoachEditExerciseBindingInflater) {

    companion object {
        const val DEFAULT_ID = 0
    }

    val args by navArgs<CoachEditExerciseFragmentArgs>()

    val workoutViewModel: CoachWorkoutViewModel by activityViewModel()

    var exercise: CoachEditExerciseOrCircuitUiModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This lookup runs on every view creation. It is null when no item matches the id; the
        // fields then start empty and the linked-video list is empty.
        exercise = workoutViewModel.findWorkoutItem(args.workoutItemId)

        val title = if (args.isHabit) getString(R.string.edit_habit_task) else getString(R.string.toolbar_edit_exercise_title)
        updateToolbar(title, true)

        observeLiveData(viewLifecycleOwner, workoutViewModel.uiStateLiveData, UnitItemClickListener(this, 4))

        // Save stays off until an edit makes the check in updateSaveButton pass.
        binding.btnSave.isEnabled = false
        binding.edtExerciseName.apply {
            configureInput()
            setText(exercise?.exerciseName)
            // For a non-habit item the name can't be typed in, and a tap goes to the click
            // listener instead.
            isFocusable = args.isHabit
            isCursorVisible = args.isHabit
            if(!args.isHabit) {
                setOnClickListener(CoachEditExerciseClickListener(this@CoachEditExerciseFragment, 1))
            }
            // The watcher is added after setText, so prefilling the name is not counted as an
            // edit.
            addTextChangedListener(CoachEditExerciseTextWatcher(this@CoachEditExerciseFragment, 0))

        }
        binding.edtEditInstructions.apply {
            configureInput()
            setText(exercise?.exerciseInstructions)
            addTextChangedListener(CoachEditExerciseTextWatcher(this@CoachEditExerciseFragment, 1))
            hint =
                if (args.isHabit) getString(R.string.add_task_instructions_here)
                else getString(R.string.enter_exercise_instructions)
        }
        binding.btnSave.apply {
            val btnText =
                if(args.isHabit) getString(R.string.save_habit_task)
                else getString(R.string.save_exercise)
            text = btnText
            setOnClickListener(CoachEditExerciseClickListener(this@CoachEditExerciseFragment, 2))
        }

        val linkedVideos = exercise?.linkedVideos ?: emptyList()
        // The group is shown only for non-habit items that have at least one linked video.
        binding.grpLinkedVideos.setVisible(!args.isHabit && linkedVideos.isNotEmpty())

        // A tap on a linked video tells what linked videos are (SwitchDispatcher's kind 4, moved here).
        binding.rvLinkedVideos.adapter =
            LinkedVideosAdapter(linkedVideos) {
                requireContext().showErrorDialog(R.string.beta_workout_builder_title, R.string.beta_workout_builder_message_linked_vid, false)
            }

        binding.loadingView.root.setVisible(false)
        // The metric this item records, when it records one.
        exercise?.assessmentId?.toLong()?.let { workoutViewModel.fetchAssessment(it) }
    }

    /**
     * Compares both fields with the stored item: the name is trimmed, the instructions are taken
     * as typed. Example: stored name "Squat" and typed "Squat " trim to equal strings, so with
     * unchanged instructions the button stays off. A blank name keeps it off whatever else
     * changed. With no stored item, any non-blank name counts as a change.
     */
    fun updateSaveButton() {
        val hasValidName = binding.edtExerciseName.text.trim().isNotEmpty()
        val nameChanged = binding.edtExerciseName.text.trim().toString() != exercise?.exerciseName
        val instructionsChanged = binding.edtEditInstructions.text.toString() != exercise?.exerciseInstructions
        val shouldEnableSaveButton = hasValidName && (nameChanged || instructionsChanged)
        binding.btnSave.isEnabled = shouldEnableSaveButton
    }

    fun clearFocusAndHideKeyboard() {
        binding.edtEditInstructions.clearFocus()
        binding.edtEditInstructions.hideKeyboard()
        binding.edtExerciseName.clearFocus()
        binding.edtExerciseName.hideKeyboard()
        // Save is also turned off here, so the button waits for the next edit.
        binding.btnSave.isEnabled = false
    }
}
