/*
 * Holds the header row of a workout item: status icon and progress, two info labels, a label, a
 * background and side borders. Spacing values and a tinted rounded-top background are resolved
 * once per holder. Tapping the status icon hands the bound item to onToggleStatus.
 */
package app.workout.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.workout2.WorkoutItemHeader
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCSecondaryTextLabel
import views.ViewUtils

class WorkoutHeaderViewHolder(
        parent: ViewGroup,
        onToggleStatus: (item: WorkoutItemHeader) -> Unit
) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_workout_item_header)) {
    /**
     * Set on bind; the status icon listener reads it at click time.
     */
    var item: WorkoutItemHeader? = null

    /**
     * Pixel offsets resolved from dimension resources when the holder is created.
     */
    val verticalSpacingLarge = itemView.resources.getDimensionPixelOffset(R.dimen.workout_vertical_spacing_large)
    val setVerticalSpacing = itemView.resources.getDimensionPixelOffset(R.dimen.workout_detail_item_set_vertical_spacing)
    val roundedBackground = itemView.context.tintedDrawable(R.drawable.bg_rounded_top, R.color.cool_200)

    val statusIcon: ImageView = itemView.findViewById(R.id.workoutItemStatus)
    val statusProgress: ProgressBar = itemView.findViewById(R.id.workoutItemStatusProgress)
    val infoOne: TCSecondaryTextLabel = itemView.findViewById(R.id.workoutItemInfoOne)
    val infoTwo: TCSecondaryTextLabel = itemView.findViewById(R.id.workoutItemInfoTwo)
    val label: TextView = itemView.findViewById(R.id.workoutItemLabel)
    /**
     * These three views are found by id with no explicit type, so each is a plain View.
     */
    val headerBackground = itemView.findViewById<View>(R.id.workoutItemHeaderBackground)
    val leftBorder = itemView.findViewById<View>(R.id.leftBorder)
    val rightBorder = itemView.findViewById<View>(R.id.rightBorder)

    init {
        statusIcon.setOnClickListener {
            // Clicks before the holder has an item are ignored.
            item?.let(onToggleStatus)
        }
    }

    companion object {
        const val UNSET = 0
    }
}
