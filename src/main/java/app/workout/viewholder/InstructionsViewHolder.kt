/*
 * Holds the single instruction text view of an instructions row, looked up once when the holder is
 * created.
 */
package app.workout.viewholder

import android.view.ViewGroup
import android.widget.TextView
import co.mellalin.client.R
import views.ViewUtils

class InstructionsViewHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_workout_item_instructions)) {
    val instructionText: TextView = itemView.findViewById(R.id.instructionText)

}
