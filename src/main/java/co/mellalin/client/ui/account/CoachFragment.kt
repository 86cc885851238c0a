package co.mellalin.client.ui.account

import analytics.FirebaseEventLogger
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.coach.BaseToolbarFragment
import app.coach.RoundedOutlineProvider
import app.account.coach.CoachBindingInflater
import app.binding.CoachBinding
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import com.bumptech.glide.Glide
import extensions.screenClassName
import extensions.updateToolbar
import org.koin.android.ext.android.inject
import login.profile.TrainerProfileState
import login.profile.TrainerProfileSuccess
import login.profile.TrainerProfileViewModel
import app.theme.ThemeColors
import views.applyRoundedOutline

/**
 * Shows the coach's profile. Only the success state fills in coach details and images; any other
 * state is bound to the layout as viewState alone.
 */
class CoachFragment : BaseToolbarFragment<CoachBinding>(CoachBindingInflater) {
  private val viewModel: TrainerProfileViewModel by inject()
  private val tracker: FirebaseEventLogger by inject()

  override fun onResume() {
    super.onResume()
    // Logged on every resume, so coming back from the mail app counts as another screen view.
    tracker.logScreenView("coach", screenClassName(), null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    updateToolbar(getString(R.string.account_your_coach), true)

    (activity as? MainActivity)?.let {
      it.setAppBarEnabled(true)
      it.hideBottomNav()
      it.setKeepScreenOn(false)
    }

    // One provider instance is shared by all three outlined views.
    val cornerOutline = RoundedOutlineProvider()
    // apply rounded outline to profile container and photo
    binding.yourCoachProfileContainer.applyRoundedOutline(cornerOutline)
    binding.yourCoachProfilePic.applyRoundedOutline(cornerOutline)
    // apply rounded outline to org container
    binding.yourCoachOrgContainer.applyRoundedOutline(cornerOutline)

    binding.emailContainer.setOnClickListener { sendEmail() }
    // dynamic color for icons and text
    val secondaryColor = Color.parseColor(ThemeColors.getSecondaryColor())
    binding.email.setTextColor(secondaryColor)
    binding.email.iconTint = ColorStateList.valueOf(Color.parseColor(ThemeColors.getSecondaryColor()))

    viewModel.state.observe(viewLifecycleOwner, this::updateView)
  }

  private fun sendEmail() {
    // Does nothing unless the state is a success and the coach has an email address.
    val state = viewModel.state.value as? TrainerProfileSuccess ?: return
    val address = state.coachEmail ?: return
    try {
      startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
    } catch (e: ActivityNotFoundException) {
      // No application on the device can handle mailto links.
    }
  }

  private fun updateView(state: TrainerProfileState) {
    binding.viewState = state
    if (state is TrainerProfileSuccess) {
      binding.coach = state
      // A null or empty logo URL skips the load. A failed load shows
      // orgplaceholderpurple.
      if (state.organizationLogoUrl?.isNullOrEmpty() == false) {
        context?.let { context ->
          Glide
            .with(context)
            .load(state.organizationLogoUrl)
            .error(R.drawable.orgplaceholderpurple)
            .into(binding.yourCoachOrgLogo)
        }
      }
      val staffPhoto = state.coachProfilePicUrl
      // This returns from updateView, so any step added after the photo block is skipped when
      // coachProfilePicUrl is null.
      staffPhoto ?: return
      if (staffPhoto.isNotEmpty()) {
        // Glide.with(fragment) ties the request to this fragment's lifecycle.
        Glide
          .with(this@CoachFragment)
          .load(state.coachProfilePicUrl)
          .circleCrop()
          .into(binding.yourCoachProfilePic)
      }
    }
  }
}
