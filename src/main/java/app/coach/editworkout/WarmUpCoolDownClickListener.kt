/*
 * Opens the warm-up or cool-down editor for one workout by passing the fragment the chosen
 * section, wrapped as WarmUpOrCoolDown, together with that section's linked videos.
 */
package app.coach.editworkout

import android.view.View
import app.coach.model.CoachWorkoutUiModel
import co.mellalin.activity.presentation.data.WarmUpOrCoolDown
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment

// viewId 0 opens the cool-down, any other value the warm-up
class WarmUpCoolDownClickListener(
    @JvmField val fragment: EditWorkoutFragment,
    @JvmField val workoutUiModel: CoachWorkoutUiModel,
    @JvmField val viewId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (viewId) {
            0 -> {
                // The section and its linkedVideos come from the same model field, so the videos
                // passed always belong to the section being opened.
                fragment.navigateToWarmUpOrCoolDown(
                    warmUpOrCoolDown = WarmUpOrCoolDown.COOLDOWN(workoutUiModel.cooldown),
                    linkedVideos = workoutUiModel.cooldown.linkedVideos
                )
            }

            else -> {
                fragment.navigateToWarmUpOrCoolDown(
                    warmUpOrCoolDown = WarmUpOrCoolDown.WARMUP(workoutUiModel.warmup),
                    linkedVideos = workoutUiModel.warmup.linkedVideos
                )
            }
        }
    }

}
