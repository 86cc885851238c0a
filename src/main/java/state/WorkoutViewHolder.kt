/*
 * View holder for one workout card. It inflates the overview layout, looks up the views the
 * adapter fills in, and gives the card a rounded outline, a ripple foreground tinted transparent,
 * and a click handler.
 */
package state

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.coach.RoundedOutlineProvider
import app.views.inflateLayout
import app.workout.viewholder.tintedDrawable
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryTextLabel
import workout.WorkoutDetails

class WorkoutViewHolder(parentView: ViewGroup, navigateListener: (View, WorkoutDetails) -> Unit) :
    BaseState(parentView.inflateLayout(R.layout.item_workout_overview)) {

    companion object {
        /**
         * Returned by the adapter's getItemViewType for workout rows and matched in
         * onCreateViewHolder.
         */
        const val ITEM_TYPE = 0
    }

    /**
     * Set by the adapter on every bind; a click that came before the first bind would throw
     * because the property is still uninitialized.
     */
    lateinit var workout: WorkoutDetails
    val statusIcon: ImageView = itemView.findViewById(R.id.workoutStatus)
    val todayLabel: TCPrimaryTextLabel = itemView.findViewById(R.id.workoutTodayLabel)
    val dateText: TextView =
        itemView.findViewById(R.id.workoutDate)
    val titleText: TextView = itemView.findViewById(R.id.workoutTitle)
    val itemListText: TextView = itemView.findViewById(R.id.workoutItemList)
    val commentCountContainer: View = itemView.findViewById(R.id.workoutListCommentCount)
    val commentIcon: ImageView = itemView.findViewById(R.id.commentBubbleIcon)
    val commentCountText: TextView = itemView.findViewById(R.id.commentCount)

    init {
        itemView.apply {
            outlineProvider = RoundedOutlineProvider()
            foreground =
                context.tintedDrawable(R.drawable.bg_rounded_ripple, android.R.color.transparent)
            // The workout is read when the click happens, so a recycled card reports the workout
            // bound to it most recently.
            setOnClickListener { navigateListener(it, workout) }
        }
    }
}
