package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.navArgs

import app.coach.ui.SwitchDispatcher

import app.coach.BaseToolbarFragment
import app.coach.DependencyFactory

import app.binding.CustomViewBinding

import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.client.R

import common.MultiTypeAdapter

import kotlin.jvm.internal.Intrinsics

import observers.StateObserver

import viewutils.ViewUtils

import app.coach.editworkout.CoachEditCircuitBindingInflater
import app.coach.editworkout.CoachEditCircuitClickListener
import app.coach.editworkout.CoachEditCircuitFragmentArgs
import app.coach.editworkout.CoachEditCircuitTextWatcher
import app.coach.editworkout.FragmentArgumentProvider
import app.coach.editworkout.ViewStateHandler

import workoutviewmodels.CoachWorkoutViewModel

class CoachEditCircuitFragment :
        BaseToolbarFragment<CustomViewBinding>(CoachEditCircuitBindingInflater) {
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, DependencyFactory(this, FragmentArgumentProvider(this, 4), 24))
    private val args: CoachEditCircuitFragmentArgs by navArgs()

    private val viewModel: CoachWorkoutViewModel get() = viewModelLazy.value as CoachWorkoutViewModel

    companion object {
        const val DEFAULT_FIELD_PLACEHOLDER = 0
    }

    var editedItem: CoachEditExerciseOrCircuitUiModel? = null

    fun updateSaveState() {
        // The name must be non-blank and either the trimmed name or the untrimmed instructions
        // must differ from the stored item. With a stored name "Legs", typing "Legs " keeps Save
        // disabled, but a trailing space in the instructions enables it. If editedItem is null,
        // any non-blank name enables it.
        val enableSaveButton =
                binding.firstEditText.text.toString().trim().isNotEmpty()
                        && (binding.firstEditText.text.toString().trim() != editedItem?.exerciseName
                        || binding.secondEditText.text.toString() != editedItem?.exerciseInstructions)
        binding.confirmButton.isEnabled = enableSaveButton
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // May be null when no item matches workoutId. The fields then start empty and the video
        // list is hidden.
        editedItem = viewModel.findWorkoutItem(args.workoutId)

        Intrinsics.R1(this, getString(R.string.toolbar_edit_circuit_title), true)

        ViewUtils.observe(this, viewModel.uiStateLiveData, StateObserver(ViewStateHandler(this, 3), 22))

        binding.apply {
            // The fields start out matching the stored item, so there is nothing to save yet.
            confirmButton.isEnabled = false
            Intrinsics.e(firstEditText)
            // Filled in before the watcher is added, so loading the stored text does not count as
            // an edit.
            firstEditText.setText(editedItem?.exerciseName)
            firstEditText.isFocusable = true
            firstEditText.isCursorVisible = true
            firstEditText.addTextChangedListener(CoachEditCircuitTextWatcher(this@CoachEditCircuitFragment, 0))
            Intrinsics.e(secondEditText)
            secondEditText.setText(editedItem?.exerciseInstructions)
            secondEditText.addTextChangedListener(CoachEditCircuitTextWatcher(this@CoachEditCircuitFragment, 1))

            cancelButton.setOnClickListener(CoachEditCircuitClickListener(this@CoachEditCircuitFragment, 2))

            val adapter = MultiTypeAdapter(
                    (editedItem?.linkedVideos ?: listOf()),
                    SwitchDispatcher(this@CoachEditCircuitFragment, 3)
            )

            itemList.apply {
                this.adapter = adapter
            }

            ViewUtils.setVisible(headerBinding.root, false)
            // The list is shown only when the item has linked videos.
            ViewUtils.setVisible(itemList, (editedItem?.linkedVideos ?: listOf()).isNotEmpty())

            confirmButton.setOnClickListener(CoachEditCircuitClickListener(this@CoachEditCircuitFragment, 1))
            // The workout is fetched only when the item carries an assessmentId.
            editedItem?.assessmentId?.let { viewModel.fetchWorkout(it.toLong()) }
        }
    }
}
