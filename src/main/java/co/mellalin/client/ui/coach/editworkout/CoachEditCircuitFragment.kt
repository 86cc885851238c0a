/*
 * Edits an existing circuit's name and instructions. onViewCreated looks the item up by
 * args.workoutItemId in the activity-scoped workout view model, fills both fields from it, lists
 * its linked videos and, when it carries an assessmentId, asks the view model to fetch that
 * assessment. The save button is enabled only while the name is non-blank and the name or the
 * instructions differ from the stored item.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.coach.BaseToolbarFragment
import app.binding.CoachEditCircuitBinding
import app.coach3.CoachWorkoutViewModel
import app.extensions.setVisible
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.client.R
import extensions.configureInput
import extensions.observeLiveData
import extensions.showErrorDialog
import extensions.updateToolbar
import app.coach.editworkout.CoachEditCircuitBindingInflater
import app.coach.editworkout.CoachEditCircuitClickListener
import app.coach.editworkout.CoachEditCircuitFragmentArgs
import app.coach.editworkout.CoachEditCircuitTextWatcher
import app.coach.editworkout.LinkedVideosAdapter
import app.coach.editworkout.UnitItemClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CoachEditCircuitFragment :
        BaseToolbarFragment<CoachEditCircuitBinding>(CoachEditCircuitBindingInflater) {
    val viewModelLazy: Lazy<CoachWorkoutViewModel> = activityViewModel()
    val args: CoachEditCircuitFragmentArgs by navArgs()

    private val viewModel: CoachWorkoutViewModel get() = viewModelLazy.value

    /**
     * Resolved on first use rather than at construction, when the fragment has no host yet.
     */
    val navController by lazy { findNavController() }

    companion object {
        const val DEFAULT_FIELD_PLACEHOLDER = 0
    }

    /**
     * Null until onViewCreated, and stays null if findWorkoutItem finds nothing; the fields then
     * start empty.
     */
    var editedItem: CoachEditExerciseOrCircuitUiModel? = null

    /**
     * Only the name is trimmed. With a stored name "Legs" and empty instructions, typing "Legs "
     * compares as equal and stays disabled, while one space in the instructions enables save. With
     * no stored item, any non-blank name enables it.
     */
    fun updateSaveState() {
        val enableSaveButton =
                binding.edtEditExerciseName.text.toString().trim().isNotEmpty()
                        && (binding.edtEditExerciseName.text.toString().trim() != editedItem?.exerciseName
                        || binding.edtEditInstructions.text.toString() != editedItem?.exerciseInstructions)
        binding.btnEditSave.isEnabled = enableSaveButton
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up before the fields are filled, since setText reads from it.
        editedItem = viewModel.findWorkoutItem(args.workoutItemId)

        updateToolbar(getString(R.string.toolbar_edit_circuit_title), true)

        observeLiveData(viewLifecycleOwner, viewModel.uiStateLiveData, UnitItemClickListener(this, 3))

        binding.apply {
            // The watchers are added after setText, so filling the fields does not run them and
            // the button stays off until the user edits.
            btnEditSave.isEnabled = false
            edtEditExerciseName.configureInput()
            edtEditExerciseName.setText(editedItem?.exerciseName)
            edtEditExerciseName.isFocusable = true
            edtEditExerciseName.isCursorVisible = true
            edtEditExerciseName.addTextChangedListener(CoachEditCircuitTextWatcher(this@CoachEditCircuitFragment, 0))
            edtEditInstructions.configureInput()
            edtEditInstructions.setText(editedItem?.exerciseInstructions)
            edtEditInstructions.addTextChangedListener(CoachEditCircuitTextWatcher(this@CoachEditCircuitFragment, 1))

            btnAddVideo.setOnClickListener(CoachEditCircuitClickListener(this@CoachEditCircuitFragment, 2))

            // A tap on a linked video tells what linked videos are (SwitchDispatcher's kind 3,
            // moved here).
            val adapter = LinkedVideosAdapter(
                    (editedItem?.linkedVideos ?: listOf())
            ) {
                requireContext().showErrorDialog(R.string.beta_workout_builder_title, R.string.beta_workout_builder_message_linked_vid, false)
            }

            rvLinkedVideos.apply {
                this.adapter = adapter
            }

            loadingView.root.setVisible(false)
            // Hidden when the item has no linked videos or was not found.
            rvLinkedVideos.setVisible((editedItem?.linkedVideos ?: listOf()).isNotEmpty())

            btnEditSave.setOnClickListener(CoachEditCircuitClickListener(this@CoachEditCircuitFragment, 1))
            // The metric is fetched only when the item carries an assessmentId.
            editedItem?.assessmentId?.let { viewModel.fetchAssessment(it.toLong()) }
        }
    }
}
