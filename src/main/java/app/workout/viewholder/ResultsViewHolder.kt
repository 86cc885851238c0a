/*
 * Holds the views of a section's results row: the whole item view, the attachments and description
 * texts and a separator, plus the listener to call with a WorkoutSectionItem. results is lateinit,
 * so reading it before it is assigned throws.
 */
package app.workout.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.workout2.WorkoutSectionItem
import co.mellalin.client.R
import views.ViewUtils

class ResultsViewHolder(
        parent: ViewGroup,
        val listener: (WorkoutSectionItem) -> Unit
) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_workout_item_results)) {
    lateinit var results: WorkoutSectionItem

    val container: View = itemView
    val attachments: TextView = itemView.findViewById(R.id.workoutItemResultsAttachments)
    val description: TextView = itemView.findViewById(R.id.workoutItemResultsDescription)
    val separator: View = itemView.findViewById(R.id.workoutItemResultsSeparator)
}
