/*
 * Builds the client's account screen. It sets theme colors for the profile text, prints the app
 * version, rounds the five section containers and gives each row a click target. Most rows get an
 * AccountClickListener made from this fragment and an index. The subscription and payment rows get
 * a FunctionClickListener wrapping a PathLambda of their path, and help opens the in-app web view
 * through openWebPage. The profile comes from ClientProfileViewModel: onViewCreated first observes
 * its state and then sets mutableState to the result of loadState, so the renderer gets freshly
 * loaded state each time the view is created.
 */
package co.mellalin.client.ui.account

import app.account.coach.AccountBindingInflater
import app.account.coach.AccountClickListener
import account.AccountIndexClickListener
import app.account.coach.FunctionClickListener
import analytics.FirebaseEventLogger
import analytics.MixpanelEventLogger
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.login.LoginActivity
import androidx.core.os.bundleOf
import com.pusher.pushnotifications.PushNotifications
import app.auth.SessionProvider
import app.coach.BaseToolbarFragment
import app.coach.RoundedOutlineProvider
import app.binding.AccountBinding
import app.logging.Logging
import app.support.navController
import app.support.navigateSafe
import extensions.screenClassName
import extensions.updateToolbar
import links.PathLambda
import login.profile.ClientProfileViewModel
import app.theme.ThemeColors
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.applyRoundedOutline
import wearables.FeatureCheck

/**
 * Inflation goes through AccountBindingInflater, passed by name as inflateFun.
 */
class AccountFragment : BaseToolbarFragment<AccountBinding>(
    inflateFun = AccountBindingInflater
) {

    val sessionProvider: SessionProvider by inject()
    /**
     * Fragment-scoped, so it is created with this fragment and not shared across the activity.
     */
    val profileViewModel: ClientProfileViewModel by viewModel()
    val analytics: FirebaseEventLogger by inject()
    val subscriptionHelper: MixpanelEventLogger by inject()
    val preferenceHelper: FeatureCheck by inject()
    val privacyUrl: String = "https://fitapp.example/privacy/"
    val termsUrl: String = "https://vendor.example/us/app-terms-service"
    // The help pages' host, which the web view keeps inside the app.
    val helpUrl: String = "https://help.fitapp.example/"
    val supportEmail: String = "support@fitapp.example"
    val feedbackSubject: String = "Android App Feedback"
    /**
     * These are paths, not full URLs; each is wrapped in a PathLambda for its row below.
     */
    val subscriptionsPath: String = "/client/profile/subscriptions"
    val paymentsPath: String = "/client/profile/payments"

    /**
     * Both colors come from the same theme call, so the name and the workout count share one
     * color. parseColor throws on a string it cannot parse.
     */
    override fun setUp() {
        binding.apply {
            val textColor = Color.parseColor(ThemeColors.getOrganizationTextColor())
            accountProfileName.setTextColor(textColor)
            val secondTextColor = Color.parseColor(ThemeColors.getOrganizationTextColor())
            accountProfileWorkoutCount.setTextColor(secondTextColor)
        }
    }

    /**
     * Works like the coach screen's logout. A failure to clear push state is only logged, then
     * LoginActivity starts and this activity finishes so Back cannot return here. Nothing happens
     * while the fragment is detached.
     */
    fun logout() {
        activity?.also { activity ->
            try {
                PushNotifications.clearAllState()
            } catch (e: IllegalStateException) {
                Logging.logger.log(
                    "Error trying to clearAllState" +
                            " push notifications, due to " + e.localizedMessage
                )
            }
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    fun openWebPage(titleId: Int, url: String) {
        // The title resource is resolved here. The destination receives the url and title
        // arguments under those keys.
        val title = getString(titleId)
        val args = bundleOf("url" to url, "title" to title)
        navController.navigateSafe(R.id.action_accountFragment_to_webViewFragment, args)
    }

    override fun onResume() {
        super.onResume()

        // Logged on each resume, so every return to the screen counts as another view.
        analytics.logScreenView("account", screenClassName(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUp()

        updateToolbar(getString(R.string.toolbar_account_title), true)
        (activity as? MainActivity)?.run {
            // The safe cast skips these calls when the host activity is not MainActivity.
            setAppBarEnabled(true)
            showBottomNav()
            setKeepScreenOn(false)
        }

        // longVersionCode needs API 28 (P). Older devices fall back to the int versionCode widened
        // to Long, so account_version always gets a Long.
        requireContext().packageManager?.getPackageInfo(requireContext().packageName, 0)?.let {
            val versionName = it.versionName
            val versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
            binding.debugInfoTextView.text =
                getString(R.string.account_version, versionName, versionCode)
        }

        // One provider instance is shared by all five containers.
        val outlineProvider = RoundedOutlineProvider()
        binding.run {
            accountYourCoachSectionContainer.applyRoundedOutline(outlineProvider)
            accountProfileSectionContainer.applyRoundedOutline(outlineProvider)
            accountBillingSectionContainer.applyRoundedOutline(outlineProvider)
            accountAccountSectionContainer.applyRoundedOutline(outlineProvider)
            accountSupportSectionContainer.applyRoundedOutline(outlineProvider)
        }

        // Each row opens what AccountClickListener's index does.
        binding.run {
            submitFeedbackButton.setOnClickListener(AccountClickListener(this@AccountFragment, 0))
            accountProfile.setOnClickListener(AccountClickListener(this@AccountFragment, 5))
            accountYourCoachSectionContainer.setOnClickListener(AccountClickListener(this@AccountFragment, 6))
            accountGoalsButton.setOnClickListener(AccountClickListener(this@AccountFragment, 7))
            accountNutritionButton.setOnClickListener(AccountClickListener(this@AccountFragment, 8))
            accountMetricsButton.setOnClickListener(AccountClickListener(this@AccountFragment, 9))
            accountProgressButton.setOnClickListener(AccountClickListener(this@AccountFragment, 10))
            accountDocumentsButton.setOnClickListener(AccountClickListener(this@AccountFragment, 11))
            accountEquipmentButton.setOnClickListener(AccountClickListener(this@AccountFragment, 12))
            // Unlike the other rows, these two are built from a path string wrapped in PathLambda,
            // not from an index on this fragment.
            accountSubscriptionsButton.setOnClickListener(FunctionClickListener(PathLambda(subscriptionsPath, 6)))
            accountPaymentsButton.setOnClickListener(FunctionClickListener(PathLambda(paymentsPath, 6)))
            accountNotificationsButton.setOnClickListener(AccountIndexClickListener(1))
            // Help is the only row handled inline: it opens helpUrl in the web view with the
            // account_help title.
            accountHelpButton.setOnClickListener { openWebPage(R.string.account_help, helpUrl) }
            accountPrivacyButton.setOnClickListener(AccountClickListener(this@AccountFragment, 1))
            accountTermsAndConditionButton.setOnClickListener(AccountClickListener(this@AccountFragment, 2))
            logoutButton.setOnClickListener(AccountClickListener(this@AccountFragment, 3))
            // The switch row is an included layout, so the listener goes on its root view.
            viewSwitchAccountClient.root.setOnClickListener(AccountClickListener(this@AccountFragment, 4))
        }

        // Because the observer is attached before the assignment below, the renderer gets the
        // loaded state once the view lifecycle is active.
        profileViewModel.state.observe(viewLifecycleOwner) { renderAccountState(it) }
        profileViewModel.run {
            // loadState runs synchronously on the main thread here, and its result goes straight
            // into mutableState.
            mutableState.value = loadState()
        }
    }

}
