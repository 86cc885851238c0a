package app.rows

import android.view.View
import app.binding.WorkoutItemBinding
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import coach.activity.ui.BaseViewHolder

/**
 * Workout row holder wrapper.
 */

class WorkoutRowViewHolder(
    val binding: WorkoutItemBinding,
    val onWorkoutClick: (ClientRow.WorkoutRow, View) -> Unit,
    val onWorkoutLongClick: (ClientRow.WorkoutRow) -> Unit,
) : BaseViewHolder(binding) {

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
