package app.coach.notifications

import app.coach.state.Failure2
import app.coach.state.NotifyDefaultValues
import app.coach.state.CoachNotificationsLoadedState
import app.coach.state.CoachNotificationsLoadingState
import app.coach.state.CoachNotificationsViewState
import app.support.showError
import app.extensions.setVisible
import co.mellalin.client.ui.account.notifications.CoachNotificationsFragment

/**
 * Renders the coach notifications state into the fragment.
 *
 * While loading only the loading view is shown; once [CoachNotificationsLoadedState] arrives the
 * switch container is shown with the saved settings. Errors (Failure2) are reported through [showError].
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
                val sendMessages = settings.conversationMessage
                // thirdSwitch, firstSwitch and secondSwitch hold sendMessages, commentWorkout and
                // completeWorkout. NotificationToggleListener reads them back with the same
                // mapping.
                binding.thirdSwitch.setChecked(sendMessages)
                binding.firstSwitch.setChecked(settings.workoutComment)
                binding.secondSwitch.setChecked(settings.workoutCompleted)
            }
            // Restored defaults are saved first, so nothing changes until they come back loaded.
            is NotifyDefaultValues -> Unit
            is Failure2 -> {
                // Visibility is left unchanged here, so whatever the previous state showed stays
                // on screen.
                fragment.showError(
                    state.throwable,
                    state.fatal,
                )
            }
        }
    }
}
