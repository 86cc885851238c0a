package app.workout.viewholder

import android.view.ViewGroup
import bindings.ExerciseBinding
import co.mellalin.client.R
import views.ViewUtils

class ExercisesViewHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_workout_item_exercises)) {

    /**
     * Unlike DemoBinding, this binding takes no tab layout: the pager, its icon and label, and the
     * description views.
     */
    val binding: ExerciseBinding = itemView.run {
            ExerciseBinding(
                    findViewById(R.id.workoutItemDemoSourcePager),
                    findViewById(R.id.mediaIcon),
                    findViewById(R.id.mediaLabel),
                    findViewById(R.id.videoDescriptionButton),
                    findViewById(R.id.videoDescriptionText)
            )
        }

    /** The first media of the bound row, or null without media. */
    var mediaUrl: String? = null
}
