package app.coach.editworkout

import app.util.hideKeyboard
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.AddExercisesFragment

/**
 * Runs the fragment's exercise selection: hides the keyboard and updates the add button to the
 * selected count.
 */
class AddExercisesSelectReference(private val r: AddExercisesFragment) : () -> Unit {
    override fun invoke() {
        r.binding.etSearchExercise.hideKeyboard()
        val list = r.adapter.selectedItems
        val selectedCount = list.count()
        // The numbered label is used only when more than one item is selected; one or zero
        // selected items keep the plain label.
        if (selectedCount > 1) {
            r.binding.btnAddExercises.text =
                r.getString(R.string.add_exercises_with_number, selectedCount)
        } else {
            r.binding.btnAddExercises.setText(R.string.add_exercises)
        }
        // With an empty selection the button is disabled, so the add action cannot run with no
        // ids.
        r.binding.btnAddExercises.isEnabled = list.isNotEmpty()
    }
}
