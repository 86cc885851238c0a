/*
 * Holds a row with two themed buttons that each hand the holder's current exercise to their own
 * listener. The listeners are wired once at construction and read exercise at click time, so
 * rebinding only needs to set exercise.
 */
package app.workout.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import app.workout2.WorkoutItemActionButtons
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton
import app.theme.ThemeColors
import views.ViewUtils

/**
 * ViewHolder for the exercise history and metrics buttons, both tinted with the theme color.
 */
class ActionButtonsViewHolder(
        parent: ViewGroup,
        exerciseHistoryListener: (WorkoutItemActionButtons) -> Unit,
        metricsListener: (WorkoutItemActionButtons) -> Unit
) : BaseViewHolder(ViewUtils.inflate(parent, R.layout.item_workout_item_action_buttons)) {
    /**
     * Set on bind; while null, clicks on either button do nothing.
     */
    var exercise: WorkoutItemActionButtons? = null

    val metricsButton: MaterialButton

    init {
        // Configure History button
        val exerciseHistoryButton: MaterialButton = itemView.findViewById(R.id.exerciseHistoryButton)
        exerciseHistoryButton.apply {
            setOnClickListener(HistoryButtonClickListener(this@ActionButtonsViewHolder, exerciseHistoryListener, 0))
            // The secondary theme color goes through Color.parseColor, so a string it cannot parse
            // throws while the holder is built.
            setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
            iconTint = ColorStateList.valueOf(Color.parseColor(ThemeColors.getSecondaryColor()))
        }
        // Configure Metrics button
        metricsButton = itemView.findViewById(R.id.metricsButton)
        metricsButton.apply {
            // Kind 1 marks the metrics button; the history button uses 0.
            setOnClickListener(HistoryButtonClickListener(this@ActionButtonsViewHolder, metricsListener, 1))
            setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
            iconTint = ColorStateList.valueOf(Color.parseColor(ThemeColors.getSecondaryColor()))
        }
    }
}
