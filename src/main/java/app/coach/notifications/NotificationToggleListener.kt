package app.coach.notifications

import android.view.View
import app.binding.SwitchSettingsBinding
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
        // which picks the switch. 0 reads thirdSwitch into sendMessages, 1 reads secondSwitch into
        // completeWorkout, and any other value reads firstSwitch into commentWorkout. The other
        // two fields keep the values the view model already holds.
        when (which) {
            0 -> {
                val viewModel = fragment.viewModel.value
                val binding = binding
                val settings = NotificationSettings(
                    completeWorkout = viewModel.coachNotifications.completeWorkout,
                    commentWorkout = viewModel.coachNotifications.commentWorkout,
                    sendMessages = binding.thirdSwitch.isChecked,
                )
                // updateNotifications takes sendMessages, then completeWorkout, then
                // commentWorkout, which is not the NotificationSettings field order.
                viewModel.updateNotifications(settings.sendMessages, settings.completeWorkout, settings.commentWorkout)
            }
            1 -> {
                val viewModel = fragment.viewModel.value
                val binding = binding
                val settings = NotificationSettings(
                    completeWorkout = binding.secondSwitch.isChecked,
                    commentWorkout = viewModel.coachNotifications.commentWorkout,
                    sendMessages = viewModel.coachNotifications.sendMessages,
                )
                viewModel.updateNotifications(settings.sendMessages, settings.completeWorkout, settings.commentWorkout)
            }
            else -> {
                val viewModel = fragment.viewModel.value
                val binding = binding
                val settings = NotificationSettings(
                    completeWorkout = viewModel.coachNotifications.completeWorkout,
                    commentWorkout = binding.firstSwitch.isChecked,
                    sendMessages = viewModel.coachNotifications.sendMessages,
                )
                viewModel.updateNotifications(settings.sendMessages, settings.completeWorkout, settings.commentWorkout)
            }
        }
    }
}
