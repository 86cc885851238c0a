/*
 * Tells DiffUtil how a day's workout section changed: identity is full equality, and content is
 * the header alone.
 */
package app.clients.adapter

import androidx.recyclerview.widget.DiffUtil
import coach.clients.ui.CaltaDorWorkoutUiModel

/** A client's workouts, one section a day (RowDiffCallback's viewType 1). */
class WorkoutSectionDiffCallback : DiffUtil.ItemCallback<CaltaDorWorkoutUiModel>() {
    override fun areItemsTheSame(oldItem: CaltaDorWorkoutUiModel, newItem: CaltaDorWorkoutUiModel): Boolean {
        return oldItem as CaltaDorWorkoutUiModel == newItem as CaltaDorWorkoutUiModel
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. A section whose other
     * fields change fails equality and is therefore redone as a removal plus an insertion.
     */
    override fun areContentsTheSame(oldItem: CaltaDorWorkoutUiModel, newItem: CaltaDorWorkoutUiModel): Boolean {
        oldItem as CaltaDorWorkoutUiModel
        newItem as CaltaDorWorkoutUiModel
        return oldItem.header == newItem.header
    }
}
