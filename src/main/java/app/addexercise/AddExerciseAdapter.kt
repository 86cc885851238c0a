/*
 * Shows paged library exercises as rows with a check button and a name, and keeps a list of the
 * chosen ones. onCreateViewHolder binds each row's views by id. onBindViewHolder sets the check
 * state from the exercise's isSelected flag and hooks both clicks to AddExerciseClickListener.
 * That listener calls toggleSelection, which updates the flag and selectedItems together, rebinds
 * the row and then calls onSelectionChanged.
 */
package app.addexercise

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ItemAddExercisesBinding
import app.coach.editworkout.AddExercisesSelectReference
import app.coach.model.LibraryExerciseUiModel
import androidx.paging.PagingDataAdapter
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCCheckButton
import com.google.android.material.textview.MaterialTextView

class AddExerciseAdapter(
    val onSelectionChanged: AddExercisesSelectReference
) : PagingDataAdapter<LibraryExerciseUiModel, ExerciseViewHolder>(DIFF_CALLBACK) {

    /**
     * Exercises chosen so far, in click order. toggleSelection adds one only when contains finds
     * no equal entry, so that path never creates duplicates.
     */
    val selectedItems = ArrayList<LibraryExerciseUiModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_adapter_add_exercises, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.cbItemAddExercisesSelect
        val checkbox = view.findViewById<TCCheckButton>(R.id.cbItemAddExercisesSelect)
        if (checkbox != null) {
            missingId = R.id.tvItemAddExercisesName
            val name = view.findViewById<MaterialTextView>(R.id.tvItemAddExercisesName)
            if (name != null) {
                // Both views were found. The root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return ExerciseViewHolder(
                    this,
                    ItemAddExercisesBinding(view as ConstraintLayout, checkbox, name)
                )
            }
        }
        // Reached when either lookup returned null. missingId then names the checkbox if it was
        // absent, otherwise the name view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: ExerciseViewHolder, position: Int) {
        // getItem returns null for placeholder positions of a PagingDataAdapter, and such rows get
        // no binding.
        getItem(position)?.let { exercise ->
            holder.binding.apply {
                checkbox.isChecked = exercise.isSelected
                checkbox.setOnClickListener(AddExerciseClickListener(holder.adapter, holder, exercise, 0))
                root.setOnClickListener(AddExerciseClickListener(holder.adapter, holder, exercise, 1))
                name.text = exercise.exerciseName.toString()
            }
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = LibraryExerciseDiffCallback()

        @JvmStatic
        fun toggleSelection(
            holder: AddExerciseAdapter,
            exerciseViewHolder: ExerciseViewHolder,
            exercise: LibraryExerciseUiModel
        ) {
            holder.apply {
                // Membership in selectedItems, not the isSelected flag, decides whether this
                // selects or deselects, and both are changed together so they stay in step.
                if (selectedItems.contains(exercise)) {
                    selectedItems.remove(exercise)
                    exercise.isSelected = false
                } else {
                    exercise.isSelected = true
                    selectedItems.add(exercise)
                }
                // Rebinding the row makes onBindViewHolder copy the new isSelected into the check
                // button. The callback runs last, so it sees the updated selectedItems.
                notifyItemChanged(exerciseViewHolder.bindingAdapterPosition)
                onSelectionChanged.invoke()
            }
        }
    }
}
