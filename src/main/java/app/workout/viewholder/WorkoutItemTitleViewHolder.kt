/*
 * Inflates the workout item title layout and keeps its title TextView, looked up once when the
 * holder is created.
 */
package app.workout.viewholder

import android.view.ViewGroup
import android.widget.TextView
import co.mellalin.client.R
import views.ViewUtils

class WorkoutItemTitleViewHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_workout_item_title)) {
    val text: TextView = itemView.findViewById(R.id.workoutItemTitle)
}
