package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.coach.ui.SwitchDispatcher

import app.coach.BaseToolbarFragment
import app.coach.DependencyFactory
import basefragments.DialogCallbacks

import app.binding.PrimaryButtonFormBinding

import co.mellalin.client.R

import unnamed.ClickDispatcher

import kotlin.jvm.internal.Intrinsics

import observers.StateObserver

import viewutils.ViewUtils

import app.coach.editworkout.AddHabitTaskFragmentArgs
import app.coach.editworkout.AddHabitTaskTextWatcher
import app.coach.editworkout.CoachCreateHabitTaskBindingInflater
import app.coach.editworkout.FragmentArgumentProvider
import app.coach.editworkout.ViewStateHandler

import workoutviewmodels.CoachWorkoutViewModel

class AddHabitTaskFragment : BaseToolbarFragment<PrimaryButtonFormBinding>(
        CoachCreateHabitTaskBindingInflater
) {
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, DependencyFactory(this, FragmentArgumentProvider(this, 2), 23))
    private val args: AddHabitTaskFragmentArgs by navArgs()

    private val viewModel: CoachWorkoutViewModel get() = viewModelLazy.value as CoachWorkoutViewModel

    companion object {
        const val DEFAULT_FIELD_PLACEHOLDER = 0
    }

    fun updateSaveState() {
        // Only the first input is required. Text that is only spaces leaves the button disabled.
        val enableConfirmButton = (binding.firstInput.text.toString().trim().isNotEmpty())
        binding.primaryButton.isEnabled = enableConfirmButton
    }

    /**
     * Drops focus from both inputs, hides the keyboard and leaves the save button disabled.
     */
    fun clearFocusAndHide() {
        binding.secondInput.clearFocus()
        ViewUtils.hideKeyboard(binding.secondInput)
        binding.firstInput.clearFocus()
        ViewUtils.hideKeyboard(binding.secondInput)
        binding.primaryButton.isEnabled = false
    }

    fun showExitConfirmation() {
        // Leaves without asking only when both inputs are empty. No trim is applied, so whitespace
        // alone counts as unsaved input.
        if ((binding.firstInput.text.toString().isEmpty())
                && binding.secondInput.text.toString().isEmpty()
        ){
            findNavController().popBackStack()
        } else {
            // Shows the same warning text as the add-circuit screen. The ADD_HABIT_TASK_CANCEL key
            // keeps this dialog's result separate.
            Intrinsics.X1(
                    requireContext(),
                    true,
                    R.string.are_you_sure,
                    R.string.msg_text_add_circuit_warning_dialog,
                    R.string.cancel,
                    R.string.ok_small_caps,
                    DialogCallbacks.ADD_HABIT_TASK_CANCEL,
                    SwitchDispatcher(this, 2),
                    2
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Intrinsics.R1(this, getString(R.string.create_habit_task_title), true)

        ViewUtils.observe(this, viewModel.uiStateLiveData, StateObserver(ViewStateHandler(this, 2), 21))

        binding.apply {
            // Starts disabled because the first input is empty at this point.
            primaryButton.isEnabled = false

            Intrinsics.e(firstInput)
            firstInput.addTextChangedListener(AddHabitTaskTextWatcher(this@AddHabitTaskFragment, 0))

            Intrinsics.e(secondInput)
            secondInput.addTextChangedListener(AddHabitTaskTextWatcher(this@AddHabitTaskFragment, 1))

            primaryButton.text = getString(R.string.save_habit_task)
            primaryButton.setOnClickListener(ClickDispatcher(this@AddHabitTaskFragment, 10))

            ViewUtils.setVisible(headerBinding.root, false)
        }

        // Tied to the view lifecycle. Back presses go through showExitConfirmation instead of
        // popping directly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        showExitConfirmation()
                    }
                }
        )

    }

}
