package app.coach.editworkout

import androidx.lifecycle.viewModelScope
import app.coach.workout.AddExercisesCoroutine
import app.util.ViewUtils
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.AddExercisesFragment
import kotlinx.coroutines.launch

/**
 * Runs the fragment's exercise selection: hides the keyboard, sends the selected exercise ids
 * to the view model and updates the add button.
 */
class AddExercisesSelectReference(private val r: AddExercisesFragment) : () -> Unit {
    override fun invoke() {
        ViewUtils.hideKeyboard(r.binding.input)
        val list = r.adapter.items
        val viewModel = r.viewModel
        val exerciseIds = list.map { it.exerciseId }
        viewModel.viewModelScope.launch(block = AddExercisesCoroutine(viewModel, exerciseIds))
        val selectedCount = list.count()
        // The numbered label is used only when more than one item is selected; one or zero
        // selected items keep the plain label.
        if (selectedCount > 1) {
            r.binding.primaryButton.text =
                r.getString(R.string.add_exercises_with_number, selectedCount)
        } else {
            r.binding.primaryButton.setText(R.string.add_exercises)
        }
        // With an empty selection the button is disabled, so the add action cannot run with no
        // ids.
        r.binding.primaryButton.isEnabled = list.isNotEmpty()
    }
}
