/*
 * Holds the views of a cooldown row: instructions, a divider, and the demo views grouped into a
 * DemoBinding for the binder to fill.
 */
package app.workout.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bindings.DemoBinding
import co.mellalin.client.R
import views.ViewUtils

class CooldownViewHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_detail_cooldown)) {
    val instructionsContainer: ViewGroup = itemView.findViewById(R.id.instructions)
    val instructionText: TextView = itemView.findViewById(R.id.instructionText)
    val divider : View = itemView.findViewById(R.id.cooldownDivider)
    /**
     * The demo source pager, tab indicator, description button and description text are passed to
     * DemoBinding in that order.
     */
    val demoBinding: DemoBinding = itemView.run {
            DemoBinding(
                    findViewById(R.id.cooldownDemoSourcePager),
                    findViewById(R.id.videoIndicatorTabLayout),
                    findViewById(R.id.videoDescriptionButton),
                    findViewById(R.id.videoDescriptionText)
            )
        }

}
