/*
 * Form for a habit task with a name and an instructions field; the save button stays disabled
 * until the name holds non-blank text. save trims both fields, sets uiState to ExerciseListEmpty,
 * and on the view model's io dispatcher runs AddCoachWorkoutItemJob when workoutId is -1 or
 * addPendingItemCoroutine otherwise. A back press leaves at once when both fields are empty and
 * otherwise asks first.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.coach.BaseToolbarFragment
import app.binding.PrimaryButtonFormBinding
import app.coach3.AddCoachWorkoutItemJob
import app.coach3.ExerciseListEmpty
import app.coach3.addPendingItemCoroutine
import app.extensions.setVisible
import app.support.showConfirmationDialog
import app.util.hideKeyboard
import co.mellalin.client.R
import extensions.configureInput
import extensions.observeLiveData
import extensions.updateToolbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.coach.editworkout.AddHabitTaskFragmentArgs
import app.coach.editworkout.AddHabitTaskTextWatcher
import app.coach.editworkout.CoachCreateHabitTaskBindingInflater
import app.coach.editworkout.UnitItemClickListener

class AddHabitTaskFragment : BaseToolbarFragment<PrimaryButtonFormBinding>(
        CoachCreateHabitTaskBindingInflater
) {
    /**
     * Activity-scoped, so the view model is shared with the other workout-editing screens.
     */
    val viewModelLazy: Lazy<app.coach3.CoachWorkoutViewModel> = activityViewModel()
    val args: AddHabitTaskFragmentArgs by navArgs()

    private val viewModel: app.coach3.CoachWorkoutViewModel get() = viewModelLazy.value

    companion object {
        const val DEFAULT_FIELD_PLACEHOLDER = 0
    }

    fun updateSaveState() {
        // Trimmed, so a name made only of spaces keeps the button disabled.
        val enableConfirmButton = (binding.firstInput.text.toString().trim().isNotEmpty())
        binding.primaryButton.isEnabled = enableConfirmButton
    }

    /**
     * Also turns the button off so a second tap cannot launch a second save while the first is
     * running.
     */
    fun clearFocusAndHide() {
        binding.secondInput.clearFocus()
        binding.secondInput.hideKeyboard()
        binding.firstInput.clearFocus()
        binding.secondInput.hideKeyboard()
        binding.primaryButton.isEnabled = false
    }

    /**
     * Only the two text fields count here; with both empty the screen is popped without a dialog.
     */
    fun showExitConfirmation() {
        if ((binding.firstInput.text.toString().isEmpty())
                && binding.secondInput.text.toString().isEmpty()
        ){
            findNavController().popBackStack()
        } else {
            // Shows the same warning text as the add-circuit screen. The ADD_HABIT_TASK_CANCEL key
            // keeps this dialog's result separate.
            // OK leaves the screen (SwitchDispatcher's kind 2, moved here).
            requireContext().showConfirmationDialog(
                    true,
                    true,
                    R.string.are_you_sure,
                    R.string.msg_text_add_circuit_warning_dialog,
                    R.string.cancel,
                    R.string.ok_small_caps,
                    {},
                    { findNavController().navigateUp() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateToolbar(getString(R.string.create_habit_task_title), true)
        observeLiveData(viewLifecycleOwner, viewModel.uiStateLiveData, UnitItemClickListener(this, 2))

        binding.apply {
            // Starts off; the first input's watcher can turn it on.
            primaryButton.isEnabled = false

            firstInput.configureInput()
            firstInput.addTextChangedListener(AddHabitTaskTextWatcher(this@AddHabitTaskFragment, 0))

            secondInput.configureInput()
            secondInput.addTextChangedListener(AddHabitTaskTextWatcher(this@AddHabitTaskFragment, 1))

            primaryButton.text = getString(R.string.save_habit_task)
            primaryButton.setOnClickListener { save() }
            actionBar.root.setVisible(false)
        }

        // Tied to viewLifecycleOwner, so the callback goes away with this view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        showExitConfirmation()
                    }
                }
        )

    }


    /**
     * Saves the task (ClickDispatcher's kind 10, moved here): in a habit not yet saved (workoutId -1)
     * the habit is created with it for the client; otherwise it is added to the habit.
     */
    fun save() {
        // Runs before anything is launched, so the button is already disabled when the job starts.
        clearFocusAndHide()
        // Both values are trimmed; the instructions may be empty, since only the name gates the
        // button.
        val name = binding.firstInput.text.toString().trim()
        val instructions = binding.secondInput.text.toString().trim()
        // The launched blocks use this local rather than the fragment's getter.
        val viewModel = viewModel
        // Set before either job is launched, so observers see this state first.
        viewModel.uiState.value = ExerciseListEmpty.INSTANCE
        // For example, workoutId -1 runs AddCoachWorkoutItemJob with the client id, name and
        // instructions, while workoutId 42 runs addPendingItemCoroutine with 42 and the client id.
        if (args.workoutId == -1L) {
            // Launched in viewModelScope rather than the fragment's scope, so the save goes on
            // after this screen is left.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                AddCoachWorkoutItemJob(viewModel, args.clientId, name, instructions)()
            }
        } else {
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                addPendingItemCoroutine(viewModel, name, instructions, args.workoutId, args.clientId)
            }
        }
    }
}
