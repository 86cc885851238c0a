/*
 * Renders the coach account screen for each coach profile state, switching between the loading
 * container and the account container. DisplayCoachInfo fills the header colour, name, client
 * count, an avatar with an initials fallback, the switch-to-client row and the system info button.
 * Failure logs the error and shows a generic dialog, Loading shows the loading text, and
 * UpdateProfileImage swaps in the new image. Any other state leaves the screen as it was.
 */
package co.mellalin.client.ui.account

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import app.account.coach.CoachAccountClickListener
import app.coach.state.CoachProfileState
import app.core.Environment2
import app.coach.state.DisplayCoachInfo
import app.coach.state.Failure
import app.coach.state.Loading
import app.coach.state.UpdateProfileImage
import app.logging.Logging
import app.theme.ThemeColors
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import extensions.getInitials
import extensions.setImageUrl
import extensions.showErrorDialog
import views.ViewUtils

/** Shows the coach account's state (AccountViewStateRenderer's kind 0). */
fun AccountCoachFragment.renderCoachAccountState(viewState: CoachProfileState) {
    val fragment = this
    when (viewState) {
        is DisplayCoachInfo -> {
            val binding = fragment.binding
            // Color.parseColor throws IllegalArgumentException if the organisation colour is not a
            // form it accepts, such as "#RRGGBB".
            val headerColor = Color.parseColor(ThemeColors.getOrganizationColor())
            binding.accountHeaderContainer.setBackgroundColor(headerColor)
            // Hiding the loading container while showing the account container keeps one of them
            // on screen. Failure and UpdateProfileImage do the same, and Loading does the reverse.
            ViewUtils.setVisible(binding.loadingContainer.root, false)
            ViewUtils.setVisible(binding.coachAccountContainer, true)
            val name = viewState.coachName
            binding.accountProfileName.text = name
            val resources = fragment.binding.root.resources
            val clientCount = viewState.caltaDorCount
            // getQuantityString picks the plural form from clientCount and also passes it as the
            // format argument. In English, 1 picks the "one" form and 5 the "other" form.
            binding.accountClientCount.text = resources.getQuantityString(R.plurals.account_coach_clients_count, clientCount, clientCount)
            // A null URL becomes a blank one, so the initials are shown below and the image view
            // is given no address.
            val imageUrl = viewState.coachImageUrl ?: ""
            val thumbnail = binding.coachProfileThumbnail
            val initialsText = thumbnail.initialsText
            initialsText.text = getInitials(name)
            initialsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f)
            initialsText.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
            // The initials are visible only for a blank URL. The image load below still runs in
            // both cases.
            ViewUtils.setVisible(initialsText, imageUrl.isBlank())
            thumbnail.profileIcon.setImageUrl(imageUrl, 0)
            val switchAccount = binding.viewSwitchAccountCoach
            ViewUtils.setVisible(switchAccount.root, viewState.hasClientAccount)
            switchAccount.accountSwitchButton.text = fragment.getString(R.string.account_coach_switch_client_text)
            // The application is cast to MellaLinApp to read the environment chosen in the debug
            // settings. For PRODUCTION the suffix is empty; for any other environment it is a
            // space followed by the enum name, which the system info listener receives.
            val environment = (fragment.requireActivity().application as MellaLinApp).environment()
            val environmentSuffix = if (environment != Environment2.PRODUCTION) " ${environment.name}" else ""
            binding.accountSystemInfoButton.setOnClickListener(CoachAccountClickListener(fragment, viewState, environmentSuffix, 0))
        }
        is Failure -> {
            val binding = fragment.binding
            ViewUtils.setVisible(binding.loadingContainer.root, false)
            ViewUtils.setVisible(binding.coachAccountContainer, true)
            // A failure is logged, and the account container is shown again so the screen does not
            // stay on the loading view.
            Logging.logger.error(viewState.throwable, "The coach's profile could not be loaded")
            val context = fragment.context
            if (context != null) {
                context.showErrorDialog(R.string.error_generic_title, R.string.error_generic_message, false)
            }
        }
        is Loading -> {
            val binding = fragment.binding
            ViewUtils.setVisible(binding.loadingContainer.root, true)
            (binding.loadingContainer.content as TextView).text = fragment.getString(R.string.account_coach_loading_text)
            ViewUtils.setVisible(binding.coachAccountContainer, false)
        }
        is UpdateProfileImage -> {
            val binding = fragment.binding
            // The initials are hidden because a new image replaces them. Their colour is still set
            // again from the theme.
            ViewUtils.setVisible(binding.coachProfileThumbnail.initialsText, false)
            val thumbnail = binding.coachProfileThumbnail
            thumbnail.initialsText.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
            thumbnail.profileIcon.setImageUrl(viewState.imageUri, 0)
            ViewUtils.setVisible(binding.loadingContainer.root, false)
            ViewUtils.setVisible(binding.coachAccountContainer, true)
        }
        else -> Unit
    }
}
