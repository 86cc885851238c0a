package co.mellalin.client.ui.account

import analytics.FirebaseEventLogger
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.coach.BaseToolbarFragment
import app.coach.RoundedOutlineProvider
import app.binding.CoachBinding
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import com.bumptech.glide.Glide
import extensions.screenClassName
import extensions.setRoundedOutline
import extensions.setUpToolbar
import org.koin.android.ext.android.inject
import profile.AccountViewState
import login.profile.TrainerProfileViewModel
import app.theme.ThemeColors

/**
 * Shows the coach's profile. Only the Coach state fills in coach details and images; any other
 * state is bound to the layout as viewState alone.
 */
class CoachFragment : BaseToolbarFragment<CoachBinding>(CoachBinding::inflate) {
  private val viewModel: TrainerProfileViewModel by inject()
  private val tracker: FirebaseEventLogger by inject()

  override fun onResume() {
    super.onResume()
    // Logged on every resume, so coming back from the mail app counts as another screen view.
    tracker.logScreenView("coach", screenClassName(), null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setUpToolbar(R.string.account_your_coach, this, enableBackNavigation = true)

    (activity as? MainActivity)?.let {
      it.setAppBarEnabled(true)
      it.hideBottomNav()
      it.setKeepScreenOn(false)
    }

    // One provider instance is shared by all three outlined views.
    val cornerOutline = RoundedOutlineProvider()
    // apply rounded outline to profile container and photo
    binding().yourCoachProfileContainer.setRoundedOutline(cornerOutline)
    binding().yourCoachProfilePic.setRoundedOutline(cornerOutline)
    // apply rounded outline to org container
    binding().yourCoachOrgContainer.setRoundedOutline(cornerOutline)

    binding().emailContainer.setOnClickListener { sendEmail() }
    // dynamic color for icons and text
    val secondaryColor = Color.parseColor(ThemeColors.getSecondaryColor())
    binding().email.setTextColor(secondaryColor)
    binding().email.iconTint = ColorStateList.valueOf(Color.parseColor(ThemeColors.getSecondaryColor()))

    viewModel.state.observe(viewLifecycleOwner, this::updateView)
  }

  private fun sendEmail() {
    // Does nothing unless the state is Coach and the coach has an email address.
    val state = viewModel.state.value as? AccountViewState.Coach ?: return
    val address = state.coach.userinfo.email ?: return
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
  }

  private fun updateView(state: AccountViewState) {
    binding().viewState = state
    if (state is AccountViewState.Coach) {
      binding().coach = state.coach
      // A null coachinfo or an empty logo URL skips the load. A failed load shows
      // orgplaceholderpurple.
      if (state.coach.coachinfo?.trainerLogoUrl?.isNullOrEmpty() == false) {
        context?.let { context ->
          Glide
            .with(context)
            .load(state.coach.coachinfo?.trainerLogoUrl)
            .error(R.drawable.orgplaceholderpurple)
            .into(binding().yourCoachOrganization)
        }
      }
      val staffPhoto = state.coach.userinfo.profileUrl
      // This returns from updateView, so any step added after the photo block is skipped when
      // profileUrl is null.
      staffPhoto ?: return
      if (staffPhoto.isNotEmpty()) {
        // Glide.with(fragment) ties the request to this fragment's lifecycle.
        Glide
          .with(this@CoachFragment)
          .load(state.coach.userinfo.profileUrl)
          .circleCrop()
          .into(binding().yourCoachProfilePic)
      }
    }
  }
}
