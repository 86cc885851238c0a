package app.rows

import android.view.View
import app.binding.ClientWorkoutHeaderBinding
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import coach.activity.ui.BaseViewHolder

/**
 * Workout header row holder wrapper.
 */
class WorkoutGraphViewHolder(
    val binding: ClientWorkoutHeaderBinding,
    val onWorkoutClick: (ClientRow.GraphRow?, View) -> Unit,
    val onWorkoutLongClick: (ClientRow.GraphRow?) -> Unit
) : BaseViewHolder(binding)
