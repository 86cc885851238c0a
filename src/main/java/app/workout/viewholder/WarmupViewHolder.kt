/*
 * Holds the views of a warmup row, with the same fields as the cooldown row but taken from the
 * warmup layout's own ids.
 */
package app.workout.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bindings.DemoBinding
import co.mellalin.client.R
import views.ViewUtils

class WarmupViewHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_detail_warmup)) {
    val instructionsContainer: ViewGroup = itemView.findViewById(R.id.instructions)
    val instructionText: TextView = itemView.findViewById(R.id.instructionText)
    val divider: View = itemView.findViewById(R.id.warmupdivider)
    /**
     * The pager, tab indicator, description button and description text go to DemoBinding in that
     * order.
     */
    val demoBinding: DemoBinding = itemView.run {
            DemoBinding(
                    findViewById(R.id.warmupDemoSourcePager),
                    findViewById(R.id.videoIndicatorTabLayout),
                    findViewById(R.id.videoDescriptionButton),
                    findViewById(R.id.videoDescriptionText)
            )
        }
}
