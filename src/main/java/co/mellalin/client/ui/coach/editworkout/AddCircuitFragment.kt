/*
 * Form for creating a circuit: a name field, a second text field and a list of linked videos held
 * in the shared workout view model's selectedVideos. Text watchers and button listeners are small
 * helper objects that each take this fragment and a kind number. The confirm button stays disabled
 * until the name field holds non-blank text. A back press leaves at once when nothing has been
 * entered, and otherwise asks first. The selected videos are cleared when the fragment is
 * destroyed.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.coach.BaseToolbarFragment
import app.binding.DialogActionBinding
import app.coach3.CoachWorkoutViewModel
import app.extensions.setVisible
import app.support.showConfirmationDialog
import co.mellalin.client.R
import extensions.configureInput
import extensions.observeLiveData
import extensions.updateToolbar
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import app.coach.editworkout.AddCircuitClickListener
import app.coach.editworkout.AddCircuitFragmentAction
import app.coach.editworkout.AddCircuitFragmentArgs
import app.coach.editworkout.AddCircuitTextWatcher
import app.coach.editworkout.CoachAddCircuitInflater
import app.coach.editworkout.LinkedVideosAdapter
import app.coach.editworkout.UnitItemClickListener

class AddCircuitFragment : BaseToolbarFragment<DialogActionBinding>(
        CoachAddCircuitInflater
) {
    /**
     * Activity-scoped, so other screens of the same activity share this view model and its
     * selectedVideos with this one.
     */
    val viewModelLazy: Lazy<CoachWorkoutViewModel> = activityViewModel()
    val args: AddCircuitFragmentArgs by navArgs()

    val viewModel: CoachWorkoutViewModel get() = viewModelLazy.value

    companion object {
        const val DEFAULT_FIELD_PLACEHOLDER = 0
    }

    fun updateSaveState() {
        // Trimmed, so a name made only of spaces keeps the button disabled.
        val enableConfirmButton = binding.firstEditText.text.toString().trim().isNotEmpty()
        binding.confirmButton.isEnabled = enableConfirmButton
    }

    /**
     * Leaves without asking only when both fields and the selected videos are all empty. If even
     * one video is linked, the dialog shows.
     */
    fun showExitConfirmation() {
        if (binding.firstEditText.text.toString().isEmpty()
            && binding.secondEditText.text.toString().isEmpty()
            && viewModel.selectedVideos.isEmpty()
        ) {
            findNavController().popBackStack()
        } else {
            // The empty lambda and AddCircuitFragmentAction kind 0 are the two button actions
            // passed to the dialog.
            requireContext().showConfirmationDialog(
                    true,
                    true,
                    R.string.are_you_sure,
                    R.string.msg_text_add_circuit_warning_dialog,
                    R.string.cancel,
                    R.string.ok_small_caps,
                    {},
                    AddCircuitFragmentAction(this, 0)
            )
        }
    }

    override fun onDestroy() {
        // selectedVideos outlives this fragment in the activity-scoped view model, so it is
        // emptied here or the next circuit would start with these videos.
        viewModel.selectedVideos.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateToolbar(getString(R.string.toolbar_create_circuit_title), true)
        observeLiveData(viewLifecycleOwner, viewModel.uiStateLiveData, UnitItemClickListener(this, 0))

        binding.apply {
            // Starts off; the first watcher's callbacks can turn it on.
            confirmButton.isEnabled = false

            firstEditText.configureInput()
            firstEditText.addTextChangedListener(AddCircuitTextWatcher(this@AddCircuitFragment, 0))

            secondEditText.configureInput()
            secondEditText.addTextChangedListener(AddCircuitTextWatcher(this@AddCircuitFragment, 1))

            confirmButton.setOnClickListener(AddCircuitClickListener(this@AddCircuitFragment, 0))

            headerBinding.root.setVisible(false)

            cancelButton.setOnClickListener(AddCircuitClickListener(this@AddCircuitFragment, 1))

            // The adapter is given the view model's list itself, not a copy made here.
            val adapter = LinkedVideosAdapter(
                    viewModel.selectedVideos,
                    AddCircuitFragmentAction(this@AddCircuitFragment, 1)
            )
            itemList.adapter = adapter
        }

        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // back presses stop reaching showExitConfirmation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitConfirmation()
                }

            }
        )
    }

}
