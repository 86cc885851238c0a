package app.addexercise

import androidx.recyclerview.widget.DiffUtil
import app.coach.model.LibraryExerciseUiModel

/** The library's exercises (RowDiffCallback's kind 3, moved here): the same id for the same item, and equal models for the same contents. */
class LibraryExerciseDiffCallback : DiffUtil.ItemCallback<LibraryExerciseUiModel>() {
    override fun areItemsTheSame(oldItem: LibraryExerciseUiModel, newItem: LibraryExerciseUiModel): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LibraryExerciseUiModel, newItem: LibraryExerciseUiModel): Boolean = oldItem == newItem
}
