/*
 * Renders the client account screen from a profile state. A success fills the profile and coach
 * header and sets which nutrition, billing, switch-account and wearables rows are shown. A failure
 * is reported and, if the fragment still has a context, a generic error dialog is shown.
 * Everything is read from and written to the fragment's binding, preference helper and session
 * provider.
 */
package co.mellalin.client.ui.account

import android.graphics.Color
import app.account.coach.AccountClickListener
import app.account.coach.SystemInfoClickListener
import androidx.core.view.isVisible
import app.theme.ThemeColors
import co.mellalin.client.R
import com.bumptech.glide.Glide
import extensions.errorReporter
import extensions.showErrorDialog
import login.profile.ClientProfileFailure
import login.profile.ClientProfileState
import login.profile.ClientProfileSuccess

/** Shows the client's profile state on the account screen (AccountViewStateRenderer kind 2). */
fun AccountFragment.renderAccountState(viewState: ClientProfileState) {
    val fragment = this
    if (viewState is ClientProfileSuccess) {
        val binding = fragment.binding
        val imageUrl = viewState.clientImageUrl
        // The thumbnail gets a white 2dp stroke only when there is an image URL to load.
        if (!imageUrl.isNullOrEmpty()) {
            binding.accountProfileThumbnail.setStrokeColorResource(R.color.primary_white)
            binding.accountProfileThumbnail.setStrokeWidthResource(R.dimen.dp_2)
        }
        binding.accountProfileName.text = viewState.clientName
        binding.accountProfileWorkoutCount.text = fragment.getString(R.string.account_workout_completed_count, viewState.clientWorkoutsCompleted)
        // Glide shows the account icon while the image loads and if loading fails, and crops the
        // result to a circle.
        Glide.with(fragment).load(imageUrl).placeholder(R.drawable.ic_account).error(R.drawable.ic_account).circleCrop().into(binding.accountProfileThumbnail)
        val headerBinding = fragment.binding
        // Color.parseColor throws IllegalArgumentException unless the organisation colour is a
        // string it accepts, such as "#RRGGBB".
        headerBinding.accountHeaderContainer.setBackgroundColor(Color.parseColor(ThemeColors.getOrganizationColor()))
        // A blank coach name, e.g. "  ", falls back to the generic "your coach" label.
        headerBinding.accountCoachButton.text = viewState.coachName.takeUnless { it.isBlank() }
            ?: fragment.getString(R.string.account_your_coach)
        Glide.with(fragment).load(viewState.coachImageUrl).placeholder(R.drawable.ic_account).error(R.drawable.ic_account).circleCrop().into(headerBinding.accountCoachProfilePic)
        // The nutrition row is shown exactly when there is a nutrition plan.
        fragment.binding.accountNutritionButton.isVisible = viewState.nutritionPlanId != null
        val showBilling = viewState.hasBilling
        fragment.binding.accountBillingSectionHeader.isVisible = showBilling
        fragment.binding.accountBillingSectionContainer.isVisible = showBilling
        val switchAccount = fragment.binding.viewSwitchAccountClient
        switchAccount.root.isVisible = viewState.hasCoachAccount
        switchAccount.accountSwitchButton.text = fragment.getString(R.string.account_coach_switch_coach_text)
        fragment.binding.accountSystemInfoButton.setOnClickListener(SystemInfoClickListener(fragment, viewState))
        // The wearables row needs both the preference flag and the coach's gated feature. A
        // missing user, coach or gate fails the == true check and counts as not allowed.
        if (fragment.preferenceHelper.isWearablesEnabled()) {
            val wearablesAllowed = fragment.sessionProvider.currentUser()?.clientTrainer?.gatedFeatures?.isWearablesAccessEnabled == true
            if (wearablesAllowed) {
                fragment.binding.accountWearableButton.isVisible = true
                fragment.binding.accountWearableButton.setOnClickListener(AccountClickListener(fragment, 13))
                // Returning here skips the line below that hides the row, so this is the only path
                // that leaves the wearables row visible with a click listener.
                return
            }
        }
        fragment.binding.accountWearableButton.isVisible = false
    } else {
        // Only ClientProfileSuccess and ClientProfileFailure are supported; any other state throws.
        if (viewState !is ClientProfileFailure) {
            throw IllegalStateException("Unsupported ViewState type: $viewState")
        }
        // The error is reported before the context check, so it is recorded even when the fragment
        // has no context and no dialog can be shown.
        fragment.errorReporter().report(viewState.throwable)
        val context = fragment.context
        if (context != null) {
            context.showErrorDialog(R.string.error_generic_title, R.string.error_generic_message, false, null)
        }
    }
}
