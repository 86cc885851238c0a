package app.coach.notifications

import app.coach.state.CoachNotificationsErrorState
import app.coach.state.CoachNotificationsLoadedState
import app.coach.state.CoachNotificationsLoadingState
import app.coach.state.CoachNotificationsViewState
import app.view.setVisible
import co.mellalin.client.ui.account.notifications.CoachNotificationsFragment

/**
 * Renders the coach notifications state into the fragment.
 *
 * While loading only the loading view is shown; once [CoachNotificationsLoadedState] arrives the
 * switch container is shown with the saved settings. Errors are reported through [showError].
 */
class CoachNotificationsStateHandler(
    private val fragment: CoachNotificationsFragment,
) : (CoachNotificationsViewState) -> Unit {

    override fun invoke(state: CoachNotificationsViewState) {
        when (state) {
            is CoachNotificationsLoadingState -> {
                val binding = fragment.binding
                val imageView = binding.headerBinding
                // The loading view sits in headerBinding. Each non-error state shows exactly one
                // of it and the switch container.
                imageView.root.setVisible(true)
                binding.switchContainer.setVisible(false)
            }
            is CoachNotificationsLoadedState -> {
                val binding = fragment.binding
                val imageView = binding.headerBinding
                imageView.root.setVisible(false)
                binding.switchContainer.setVisible(true)
                val settings = state.settings
                val sendMessages = settings.sendMessages
                // thirdSwitch, firstSwitch and secondSwitch hold sendMessages, commentWorkout and
                // completeWorkout. NotificationToggleListener reads them back with the same
                // mapping.
                binding.thirdSwitch.setChecked(sendMessages)
                binding.firstSwitch.setChecked(settings.commentWorkout)
                binding.secondSwitch.setChecked(settings.completeWorkout)
            }
            is CoachNotificationsErrorState -> {
                // Visibility is left unchanged here, so whatever the previous state showed stays
                // on screen.
                showError(
                    fragment = fragment,
                    throwable = state.throwable,
                    fatal = state.fatal,
                )
            }
        }
    }
}
