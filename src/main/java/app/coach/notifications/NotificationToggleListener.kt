/*
 * Handles a click on one switch by combining that switch's current checked state with the other
 * two values from the view model's coachNotifications, then passing all three to
 * updateNotifications. The which index is fixed at construction and picks the switch: 0 is
 * thirdSwitch, 1 is secondSwitch, and anything else is firstSwitch.
 */
package app.coach.notifications

import android.view.View
import app.binding.SwitchSettingsBinding
import app.settings.model.CoachNotificationSettings
import co.mellalin.client.ui.account.notifications.CoachNotificationsFragment

/**
 * Sends the new value of one of the three notification switches, together with the two other
 * saved values, to the view model.
 */
class NotificationToggleListener(
    private val fragment: CoachNotificationsFragment,
    private val binding: SwitchSettingsBinding,
    private val which: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any which other than 0 or 1, including negatives, falls through to the firstSwitch
        // branch.
        when (which) {
            0 -> {
                val viewModel = fragment.viewModel
                val binding = binding
                // A CompoundButton toggles before its click listener runs, so isChecked already
                // holds the new value; the other two fields come from the view model, not the
                // switches.
                val settings = CoachNotificationSettings(
                    workoutCompleted = viewModel.coachNotifications.workoutCompleted,
                    workoutComment = viewModel.coachNotifications.workoutComment,
                    conversationMessage = binding.thirdSwitch.isChecked,
                )
                // updateNotifications takes conversationMessage, workoutCompleted, workoutComment
                // in that order; for example, switching 0 on while completed=true and
                // comment=false passes (true, true, false).
                viewModel.updateNotifications(settings.conversationMessage, settings.workoutCompleted, settings.workoutComment)
            }
            1 -> {
                val viewModel = fragment.viewModel
                val binding = binding
                val settings = CoachNotificationSettings(
                    workoutCompleted = binding.secondSwitch.isChecked,
                    workoutComment = viewModel.coachNotifications.workoutComment,
                    conversationMessage = viewModel.coachNotifications.conversationMessage,
                )
                viewModel.updateNotifications(settings.conversationMessage, settings.workoutCompleted, settings.workoutComment)
            }
            else -> {
                val viewModel = fragment.viewModel
                val binding = binding
                val settings = CoachNotificationSettings(
                    workoutCompleted = viewModel.coachNotifications.workoutCompleted,
                    workoutComment = binding.firstSwitch.isChecked,
                    conversationMessage = viewModel.coachNotifications.conversationMessage,
                )
                viewModel.updateNotifications(settings.conversationMessage, settings.workoutCompleted, settings.workoutComment)
            }
        }
    }
}
