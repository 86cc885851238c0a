package app.rows

import app.binding.ClientWorkoutHeaderBinding
import coach.activity.ui.BaseViewHolder

/**
 * Workout header row holder wrapper: onWorkoutClick gets a workout's id and its client's, onWorkoutLongClick
 * the workout's id.
 */
class WorkoutGraphViewHolder(
    val binding: ClientWorkoutHeaderBinding,
    val onWorkoutClick: (Long, Long) -> Unit,
    val onWorkoutLongClick: (Long) -> Unit
) : BaseViewHolder(binding)
