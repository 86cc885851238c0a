/*
 * Sends one state object to one of four account-screen renderers, chosen once by kind when the
 * renderer is built. Each branch casts both the state and the receiver to the types it expects, so
 * a mismatched pair fails with a ClassCastException on the first cast. The coach-account branch
 * wires the system info button. The chooser branch starts a profile image upload through the view
 * model. The client-account branch wires the coach container, the switch-account view and the
 * wearable button. The last branch fills the coach card and organisation section, or shows a
 * generic error. Only the receiver and kind are held, and the instance can be passed anywhere an
 * (Any) -> Unit callback is accepted.
 */
package app.account.coach

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.account.state.AccountFailure
import app.account.state.AccountSuccess
import app.account.state.AccountViewState
import app.account.state.CoachFailure
import app.account.state.CoachSuccess
import app.account.state.CoachViewState
import app.binding.AccountBinding
import app.binding.CoachBinding
import app.binding.FragmentCoachAccountBinding
import app.chooser.ChooserSelection
import app.chooser.SharedChooserViewState
import app.coach.state.AccountCoachViewState
import app.coach.state.CoachProfileViewModel
import app.coach.state.DisplayCoachInfo
import app.coach.state.Failure
import app.coach.state.Loading
import app.coach.state.UpdateProfileImage
import app.core.Environment
import app.theme.ThemeColors
import app.layoututil.LayoutUtils
import app.views.ViewUtils
import co.mellalin.client.R
import co.mellalin.client.ui.account.AccountCoachFragment
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.account.CoachFragment
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import unnamed.ValueClickListener

/**
 * Renders view states for the account screens; [kind] selects the target:
 * 0 coach account view state, 1 chooser result on the coach account,
 * 2 client account view state, anything else the coach view state.
 */
class AccountViewStateRenderer(private val receiver: Any, val kind: Int) : (Any) -> Unit {

  /**
   * The branch is picked by kind before any cast is made. Inside a branch, subtypes it does not
   * handle are ignored, except in the last branch, which throws.
   */
  override fun invoke(state: Any) {
    when (kind) {
      0 -> {
        // The rest of this kind now lives beside AccountCoachFragment (renderCoachAccountState); the
        // system info button waits for its missing CoachAccountClickListener.
        val viewState = state as AccountCoachViewState
        val fragment = receiver as AccountCoachFragment
        when (viewState) {
          is DisplayCoachInfo -> {
            // Empty in production; otherwise the environment's enum constant name with a leading
            // space, so the listener receives it already separated.
            val environmentSuffix = if (kotlin.jvm.internal.k_2.G0(fragment).environment != Environment.PRODUCTION) {
              " ${kotlin.jvm.internal.k_2.G0(fragment).environment.name}"
            } else {
              ""
            }
            (fragment.binding as FragmentCoachAccountBinding).accountSystemInfoButton
              .setOnClickListener(CoachAccountClickListener(fragment, viewState, environmentSuffix, 0))
          }
          else -> {}
        }
      }
      1 -> {
        val chooserState = state as SharedChooserViewState
        val fragment = receiver as AccountCoachFragment
        // Only a ChooserSelection starts an upload; any other chooser state is ignored.
        if (chooserState is ChooserSelection) {
          val viewModel = fragment.viewModel as CoachProfileViewModel
          // Only the first chosen uri is uploaded; an empty uris list makes first() throw
          // NoSuchElementException.
          val imageUri = chooserState.uris.first()
          // Loading is set synchronously on the calling thread, before the coroutine starts, so
          // the screen shows progress before the upload begins on the io dispatcher.
          viewModel.viewState.value = Loading
          // Runs in viewModelScope, so the upload is cancelled when the view model is cleared
          // rather than when the fragment's view goes away.
          viewModel.viewModelScope.launch(viewModel.dispatcherProvider.io()) {
            viewModel.uploadProfileImage(imageUri)
          }
        }
      }
      2 -> {
        // The rest of this kind now lives beside AccountFragment (renderAccountState).
        val viewState = state as AccountViewState
        val fragment = receiver as AccountFragment
        if (viewState is AccountSuccess) {
          (fragment.binding as AccountBinding).accountCoachContainer
            .setOnClickListener(AccountStateClickListener(0, fragment, viewState))
          val switchAccount = (fragment.binding as AccountBinding).viewSwitchAccount
          // The switch-account view's visibility follows showSwitchAccount, but its text is set
          // either way.
          ViewUtils.setVisible(switchAccount.root, viewState.showSwitchAccount)
          switchAccount.switchAccountText.text = fragment.getString(R.string.account_coach_switch_coach_text)
          if (fragment.wearablesFeature.isEnabled()) {
            // A null user, trainer or gatedFeatures counts as not allowed, so the wearable
            // listener is attached only when the feature is enabled and the flag is exactly true.
            val wearablesAllowed = fragment.userSession.currentUser()?.trainer?.gatedFeatures?.wearables == true
            if (wearablesAllowed) {
              (fragment.binding as AccountBinding).accountWearableButton
                .setOnClickListener(FragmentClickListener(fragment, 13))
            }
          }
        }
      }
      else -> {
        val viewState = state as CoachViewState
        val fragment = receiver as CoachFragment
        if (viewState is CoachSuccess) {
          val binding = fragment.binding as CoachBinding
          binding.yourCoachName.text = viewState.name
          binding.yourCoachSubtitle.text = viewState.subtitle
          val coachImage = binding.yourCoachImage
          // Glide.with(view) ties the request to the image view, so a later load into the same
          // view replaces this one.
          Glide.with(coachImage).load(viewState.imageUrl).s(R.drawable.ic_account_selected).i(R.drawable.ic_account_selected).into(coachImage)
          val orgName = viewState.orgName
          val orgLogoUrl = viewState.orgLogoUrl
          val orgUrl = viewState.orgUrl
          // The section is hidden only when all three values are null or blank. For example, a
          // name with no logo or url still shows the title and container, with the button and logo
          // hidden below.
          if (orgName.isNullOrBlank() && orgLogoUrl.isNullOrBlank() && orgUrl.isNullOrBlank()) {
            ViewUtils.setVisible((fragment.binding as CoachBinding).yourCoachOrgTitle, false)
            ViewUtils.setVisible((fragment.binding as CoachBinding).yourCoachOrgContainer, false)
          } else {
            ViewUtils.setVisible((fragment.binding as CoachBinding).yourCoachOrgTitle, true)
            ViewUtils.setVisible((fragment.binding as CoachBinding).yourCoachOrgContainer, true)
            val orgBinding = fragment.binding as CoachBinding
            orgBinding.yourCoachOrgName.text = orgName
            val visitOrgButton = orgBinding.yourCoachVisitOrgButton
            // The button is visible exactly when orgUrl has text. Otherwise its listener is
            // cleared, so a url from an earlier render cannot still be opened.
            ViewUtils.setVisible(visitOrgButton, !orgUrl.isNullOrBlank())
            if (!orgUrl.isNullOrBlank()) {
              visitOrgButton.setOnClickListener(ValueClickListener(orgUrl, 6))
            } else {
              visitOrgButton.setOnClickListener(null)
            }
            val orgLogo = orgBinding.yourCoachOrgLogo
            ViewUtils.setVisible(orgLogo, !orgLogoUrl.isNullOrBlank())
            // The logo is loaded only for a non-blank url; when the url is blank, the view is just
            // hidden.
            if (!orgLogoUrl.isNullOrBlank()) {
              Glide.with(orgLogo).load(orgLogoUrl).s(R.drawable.ic_account).i(R.drawable.ic_account).into(orgLogo)
            }
          }
        } else {
          // Any state that is neither CoachSuccess nor CoachFailure throws, with the state in the
          // message.
          if (viewState !is CoachFailure) {
            throw IllegalStateException("Unsupported ViewState type: $viewState")
          }
          // The context is null once the fragment is detached; in that case the error is skipped
          // without notice.
          val context = fragment.context
          if (context != null) {
            kotlin.jvm.internal.k_2.Y1(context, R.string.error_generic_title, R.string.error_generic_message, false, null, 12)
          }
        }
      }
    }
  }
}
