package app.rows

import app.binding.WorkoutItemBinding
import coach.activity.ui.BaseViewHolder

/**
 * Workout row holder wrapper: onWorkoutClick gets the workout's id and its client's, onWorkoutLongClick
 * the workout's id.
 */

class WorkoutRowViewHolder(
    val binding: WorkoutItemBinding,
    val onWorkoutClick: (Long, Long) -> Unit,
    val onWorkoutLongClick: (Long) -> Unit,
) : BaseViewHolder(binding) {

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
