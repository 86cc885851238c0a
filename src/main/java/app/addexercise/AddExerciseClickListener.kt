/*
 * Click listener bound to a row's check button (mode 0) or its root view (any other mode). Both
 * modes toggle the exercise's selection through AddExerciseAdapter.toggleSelection.
 */
package app.addexercise

import android.view.View
import app.coach.model.LibraryExerciseUiModel

class AddExerciseClickListener(
    val adapter: AddExerciseAdapter,
    val holder: ExerciseViewHolder,
    val exercise: LibraryExerciseUiModel,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                AddExerciseAdapter.toggleSelection(adapter, holder, exercise)
            }
            else -> {
                // root
                AddExerciseAdapter.toggleSelection(adapter, holder, exercise)
            }
        }
    }
}
