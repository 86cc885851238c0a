/*
 * Holds the instruction text view of a special case row, found once when the holder is created.
 */
package app.workout.viewholder

import android.view.ViewGroup
import android.widget.TextView
import co.mellalin.client.R
import views.ViewUtils

class SpecialCaseViewHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_detail_special_case)) {
    val instructionText: TextView = itemView.findViewById(R.id.instructionText)

}
