/*
 * Inflates fragment_coach_account and builds a FragmentCoachAccountBinding by finding each
 * required child view by id. If one is missing, it fails at once with a NullPointerException
 * naming that id's resource name. Inflation never attaches to the parent; the root is added by
 * hand afterwards only when asked. Three included layouts (profile thumbnail, loading container,
 * switch-account view) are each wrapped in their own binding class. Several views are only checked
 * for presence and never stored, so the layout must keep them even though the binding does not
 * expose them.
 */
package app.account.coach

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AccountSwitchBinding
import app.binding.CustomViewBinding
import app.binding.FragmentCoachAccountBinding
import app.binding.ProfileBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCEditPencilButton
import co.mellalin.client.ui.widgets.TCSecondaryButton

/**
 * A single stateless instance that callers can pass as a (LayoutInflater, ViewGroup?, Boolean) ->
 * binding factory.
 */
object CoachAccountBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCoachAccountBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCoachAccountBinding {
    // With attachToRoot false and a non-null parent, inflate returns the inflated view itself and
    // uses the parent only to create layout params, so root is always the layout's own top view.
    val root = inflater.inflate(R.layout.fragment_coach_account, parent, false)
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or the !! throws a
      // NullPointerException.
      parent!!.addView(root)
    }

    // Views are looked up in layout order; the first missing one is reported.
    val accountAccountSectionContainer = kotlin.jvm.internal.j_2.F(root, R.id.accountAccountSectionContainer) as LinearLayout?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountAccountSectionContainer)}")
    // The result is discarded; this lookup only makes sure the header exists, so removing it from
    // the layout breaks inflation.
    kotlin.jvm.internal.j_2.F(root, R.id.accountAccountSectionHeader) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountAccountSectionHeader)}")
    val accountClientCount = kotlin.jvm.internal.j_2.F(root, R.id.accountClientCount) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountClientCount)}")
    val accountHeaderContainer = kotlin.jvm.internal.j_2.F(root, R.id.accountHeaderContainer) as FrameLayout?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountHeaderContainer)}")
    // The nullable cast covers only a missing view. A view with this id but of another class
    // throws ClassCastException instead of the NullPointerException.
    val accountHelpButton = kotlin.jvm.internal.j_2.F(root, R.id.accountHelpButton) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountHelpButton)}")
    val accountNotificationsButton = kotlin.jvm.internal.j_2.F(root, R.id.accountNotificationsButton) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountNotificationsButton)}")
    val accountPrivacyButton = kotlin.jvm.internal.j_2.F(root, R.id.accountPrivacyButton) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountPrivacyButton)}")
    // A presence check only; the profile container is not passed to the binding.
    kotlin.jvm.internal.j_2.F(root, R.id.accountProfile) as ConstraintLayout?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountProfile)}")
    val accountProfileName = kotlin.jvm.internal.j_2.F(root, R.id.accountProfileName) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountProfileName)}")
    val accountSupportSectionContainer = kotlin.jvm.internal.j_2.F(root, R.id.accountSupportSectionContainer) as LinearLayout?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountSupportSectionContainer)}")
    kotlin.jvm.internal.j_2.F(root, R.id.accountSupportSectionHeader) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountSupportSectionHeader)}")
    val accountSystemInfoButton = kotlin.jvm.internal.j_2.F(root, R.id.accountSystemInfoButton) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountSystemInfoButton)}")
    val accountTermsAndConditionButton = kotlin.jvm.internal.j_2.F(root, R.id.accountTermsAndConditionButton) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.accountTermsAndConditionButton)}")
    val coachAccountContainer = kotlin.jvm.internal.j_2.F(root, R.id.coachAccountContainer) as ScrollView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.coachAccountContainer)}")

    // Included layouts are fetched without a cast, because the nested binding's bind call receives
    // the included root as a plain view.
    val coachProfileThumbnailRoot = kotlin.jvm.internal.j_2.F(root, R.id.coachProfileThumbnail)
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.coachProfileThumbnail)}")
    val coachProfileThumbnail = ProfileBinding.bind(coachProfileThumbnailRoot)
    val debugInfoTextView = kotlin.jvm.internal.j_2.F(root, R.id.debugInfoTextView) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.debugInfoTextView)}")
    // A presence check only, like the section headers; the background image is not kept.
    kotlin.jvm.internal.j_2.F(root, R.id.edit_picture_bg) as ImageView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.edit_picture_bg)}")
    // The custom pencil widget has to match this class exactly, or the cast fails.
    val editProfilePicture = kotlin.jvm.internal.j_2.F(root, R.id.editProfilePicture) as TCEditPencilButton?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.editProfilePicture)}")
    val loadingRoot = kotlin.jvm.internal.j_2.F(root, R.id.loadingContainer)
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.loadingContainer)}")
    // The loading container gets its own nested binding, so its children are reached through
    // loading rather than through the top-level binding.
    val loading = CustomViewBinding.bind(loadingRoot)
    val logoutButton = kotlin.jvm.internal.j_2.F(root, R.id.logoutButton) as TCSecondaryButton?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoutButton)}")
    val submitFeedbackButton = kotlin.jvm.internal.j_2.F(root, R.id.submitFeedbackButton) as TCSecondaryButton?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.submitFeedbackButton)}")
    // The feedback card, description and title are checked here but only the button is kept.
    kotlin.jvm.internal.j_2.F(root, R.id.submitFeedbackCard) as FrameLayout?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.submitFeedbackCard)}")
    kotlin.jvm.internal.j_2.F(root, R.id.submitFeedbackDesc) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.submitFeedbackDesc)}")
    kotlin.jvm.internal.j_2.F(root, R.id.submitFeedbackTitle) as TextView?
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.submitFeedbackTitle)}")
    val viewSwitchAccountCoachRoot = kotlin.jvm.internal.j_2.F(root, R.id.viewSwitchAccountCoach)
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.viewSwitchAccountCoach)}")
    // The switch-account include is wrapped the same way; its root must hold whatever views
    // AccountSwitchBinding expects.
    val viewSwitchAccountCoach = AccountSwitchBinding.bind(viewSwitchAccountCoachRoot)

    // The arguments are positional, so they must follow the constructor's parameter order.
    // Swapping two of the same type, such as two TextViews, would compile but wire the wrong
    // views. Casting root to ConstraintLayout throws if the layout's top element is changed to
    // another type.
    return FragmentCoachAccountBinding(root as ConstraintLayout, accountAccountSectionContainer, accountClientCount, accountHeaderContainer, accountHelpButton, accountNotificationsButton, accountPrivacyButton, accountProfileName, accountSupportSectionContainer, accountSystemInfoButton, accountTermsAndConditionButton, coachAccountContainer, coachProfileThumbnail, debugInfoTextView, editProfilePicture, loading, logoutButton, submitFeedbackButton, viewSwitchAccountCoach)
  }
}
