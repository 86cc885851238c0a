/*
 * Shows the coach's account screen. It colors the section headers from the organization theme,
 * prints the app version, rounds the section containers, and gives each row a click listener built
 * from the fragment and an index. A profile photo change goes out to a chooser bottom sheet by
 * navigation and comes back through the activity-scoped ChooserViewModel's resultData, which
 * starts an upload on CoachProfileViewModel. The same view model's coachInfo feeds
 * renderCoachAccountState, and a fresh coach info load starts each time the view is created.
 */
package co.mellalin.client.ui.account

import app.account.coach.AccountCoachClickListener
import account.AccountIndexClickListener
import analytics.FirebaseEventLogger
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.auth.SessionProvider
import app.chooser.ChooserSelection
import app.chooser.ChooserViewModel
import app.chooser.ChooserViewStateEmpty
import app.coach.state.startImageUpload
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.login.LoginActivity
import app.coach.CoachViewModel
import app.coach.state.CoachProfileViewModel
import app.coach.state.Loading
import app.coach.state.postCoachInfo
import app.coach.BaseToolbarFragment
import app.coach.RoundedOutlineProvider
import app.binding.FragmentCoachAccountBinding
import app.logging.Logging
import app.support.navController
import app.support.navigateSafe
import com.pusher.pushnotifications.PushNotifications
import extensions.observeLiveData
import extensions.screenClassName
import extensions.updateToolbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import outline.ClipOutlineProvider
import app.theme.ThemeColors
import views.applyRoundedOutline

/**
 * BaseToolbarFragment inflates the view through FragmentCoachAccountBinding::inflate, and this
 * class reaches the views through binding.
 */
class AccountCoachFragment : BaseToolbarFragment<FragmentCoachAccountBinding>(
    FragmentCoachAccountBinding::inflate
) {

    /**
     * Activity-scoped, so the same instance is shared with the activity's other fragments.
     */
    val coachViewModel: CoachViewModel by activityViewModel()
    /**
     * These view models are only read from the main thread.
     */
    val coachAccountViewModel: CoachProfileViewModel by viewModel()
    /**
     * Activity-scoped, so a selection that another destination in this activity writes to
     * resultData reaches the observer in onViewCreated.
     */
    val profileViewModel: ChooserViewModel by activityViewModel()
    val analytics: FirebaseEventLogger by inject()
    val session: SessionProvider by inject()

    val privacyUrl: String = "https://fitapp.example/privacy/"
    val termsUrl: String = "https://vendor.example/us/app-terms-service"
    val helpUrl: String = "https://help.fitapp.example/"
    val supportEmail: String = "support@fitapp.example"
    val feedbackSubject: String = "Android App Feedback"

    /**
     * Called first in onViewCreated, once the binding exists. Color.parseColor throws
     * IllegalArgumentException if the theme's color string cannot be parsed.
     */
    override fun setUp() {
        binding.run {
            val textColor = Color.parseColor(ThemeColors.getOrganizationTextColor())
            accountSupportHeader.setTextColor(textColor)
            accountAccountSectionTitle.setTextColor(textColor)
        }
    }

    fun openWebPage(titleId: Int, url: String) {
        // The title resource is resolved here, so the destination receives text under the title
        // key, together with url.
        val title = getString(titleId)
        val args = bundleOf("url" to url, "title" to title)
        navController.navigateSafe(R.id.action_accountFragment_to_webViewFragment, args)
    }

    /** Leaves for the login screen, as the client account does; push state is cleared first. */
    fun logout() {
        // While the fragment is detached, activity is null and nothing happens.
        activity?.also { activity ->
            try {
                PushNotifications.clearAllState()
            } catch (e: IllegalStateException) {
                // A failure to clear push state is only logged and does not stop the logout.
                Logging.logger.log("Error trying to clearAllState push notifications, due to " + e.localizedMessage)
            }
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            // Finishing the current activity stops Back from returning to the account screen after
            // logout.
            activity.finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // Logged in onResume, so every return to the screen counts as a view, not only the first
        // creation.
        analytics.logScreenView("coach_account", screenClassName(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUp()

        updateToolbar(getString(R.string.toolbar_account_title), true)
        (activity as? MainActivity)?.run {
            // The safe cast skips these toolbar and window calls when the host is not
            // MainActivity.
            setAppBarEnabled(true)
            showBottomNav()
            setKeepScreenOn(false)
        }

        // longVersionCode exists from API 28 (P). Older devices use the int versionCode widened to
        // Long, so account_version always receives a Long.
        requireContext().packageManager?.getPackageInfo(requireContext().packageName, 0)?.let {
            val versionName = it.versionName
            val versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
            binding.accountVersion.text =
                getString(R.string.account_version, versionName, versionCode)
        }

        // One provider instance serves both section containers.
        val outlineProvider = RoundedOutlineProvider()
        binding.run {
            accountAccountSectionContainer.applyRoundedOutline(outlineProvider)
            accountSupportSectionContainer.applyRoundedOutline(outlineProvider)

            accountProfileHeader.profileIcon.clipToOutline = true
            accountProfileHeader.profileIcon.outlineProvider = ClipOutlineProvider(4)
        }

        binding.run {
            accountPrivacyRow.setOnClickListener(AccountCoachClickListener(this@AccountCoachFragment, 0))
            accountTermsRow.setOnClickListener(AccountCoachClickListener(this@AccountCoachFragment, 1))
            accountAppSettingsRow.setOnClickListener(AccountIndexClickListener(0))
            accountFeedbackRow.setOnClickListener(AccountCoachClickListener(this@AccountCoachFragment, 2))
            accountHelpRow.setOnClickListener(AccountCoachClickListener(this@AccountCoachFragment, 3))
            accountLogoutRow.setOnClickListener(AccountCoachClickListener(this@AccountCoachFragment, 4))
            accountClientsRow.setOnClickListener(AccountCoachClickListener(this@AccountCoachFragment, 5))
            accountProfileRow.root.setOnClickListener(AccountCoachClickListener(this@AccountCoachFragment, 6))
            // A new photo: one image from the chooser, uploaded as the user's image.
            editProfilePicture.setOnClickListener {
                // mimeTypes limits the picker to images and singleFile to one file. The pick comes
                // back through profileViewModel.resultData below.
                navController.navigateSafe(
                    R.id.action_coachAccountFragment_to_chooserBottomSheetDialog,
                    bundleOf("mimeTypes" to arrayOf("image/*"), "singleFile" to true),
                )
            }
        }

        // The picked photo: loading shows while it uploads (StartImageUpload); a pick is taken once.
        observeLiveData(viewLifecycleOwner, profileViewModel.resultData) { result ->
            if (result is ChooserSelection) {
                // Resetting to EMPTY first means that when LiveData redelivers its latest value to
                // a new observer, for example after the view is recreated, it finds no selection
                // and does not upload again.
                profileViewModel.resultData.value = ChooserViewStateEmpty.EMPTY
                // Only the first URI of the selection is uploaded.
                val uri = result.fileUris.first()
                coachAccountViewModel.run {
                    // Loading is set on the main thread before the upload moves to the IO
                    // dispatcher.
                    resultLiveData.value = Loading
                    viewModelScope.launch(dispatchers.io()) { startImageUpload(uri) }
                }
            }
        }

        // Each coachInfo value is passed to renderCoachAccountState while the view lifecycle is
        // active.
        observeLiveData(viewLifecycleOwner, coachAccountViewModel.coachInfo) { renderCoachAccountState(it) }

        coachAccountViewModel.run {
            // The loading state is published synchronously, so the renderer shows loading until
            // the load publishes its result.
            resultLiveData.value = Loading
            // This runs on every view creation, so returning to the screen reloads the coach info.
            viewModelScope.launch(dispatchers.io()) { postCoachInfo() }
        }
    }

}
