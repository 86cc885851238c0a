package co.mellalin.client.ui.account

import app.account.coach.AccountCoachClickListener
import account.AccountIndexClickListener
import app.account.coach.AccountViewStateRenderer
import app.account.coach.CoachAccountBindingInflater
import adapters.FunctionObserver
import analytics.FirebaseEventLogger
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.chooser.ChooserViewModel
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import coach.CoachInfoLoading
import app.coach.state.CoachProfileViewModel
import coach.LoadCoachInfoTask
import com.bumptech.glide.c_2
import app.coach.BaseToolbarFragment
import app.coach.FragmentProvider
import common.FragmentViewModelGetter
import app.coach.RoundedOutlineProvider
import app.binding.FragmentCoachAccountBinding
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.launch
import nav.navController
import outline.ClipOutlineProvider
import app.di.LazyServiceGetter
import app.theme.ThemeColors
import views.applyRoundedOutline
import views.observe

/**
 * Account screen for coach users. It shows the app version and the account and support rows, and
 * loads the coach info on view creation.
 */
class AccountCoachFragment : BaseToolbarFragment<FragmentCoachAccountBinding>(
    bindingInflater = CoachAccountBindingInflater
) {

    val coachViewModel: CoachViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyServiceGetter(this, null, 13))
    /**
     * NONE is used because these view models are only read from the main thread.
     */
    val coachAccountViewModel: CoachProfileViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelGetter(this, FragmentProvider(this, 2), 2)
    )
    val profileViewModel: ChooserViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelGetter(this, FragmentProvider(this, 1), 1)
    )
    val analytics: FirebaseEventLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyServiceGetter(this, null, 14))
    val settingsHelper: SettingsHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyServiceGetter(this, null, 15))

    val privacyUrl: String = "https://fitapp.example/privacy/"
    val termsUrl: String = "https://vendor.example/us/app-terms-service"
    val supportEmail: String = "support@fitapp.example"
    val feedbackSubject: String = "Android App Feedback"

    override fun setUp() {
        binding.run {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            val textColor = Color.parseColor(ThemeColors.getOrganizationTextColor())
            accountSupportHeader.setTextColor(textColor)
            accountAccountSectionTitle.setTextColor(textColor)
        }
    }

    fun openWebPage(titleId: Int, url: String) {
        val title = getString(titleId)
        val args = c_2.y("url" to url, "title" to title)
        k_2.a1(navController(), R.id.action_accountFragment_to_webViewFragment, args, 4)
    }

    override fun onResume() {
        super.onResume()

        // The screen is logged as "coach_account" so it can be told apart from the client
        // "account" screen.
        analytics.logScreenView("coach_account", k_2.D0(this), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUp()

        k_2.Q1(R.string.toolbar_account_title, this, true)
        (activity as? MainActivity)?.run {
            setAppBarEnabled(true)
            showBottomNav()
            setKeepScreenOn(false)
        }

        k_2.G0(this).packageManager?.getPackageInfo(k_2.G0(this).packageName, 0)?.let {
            val versionName = it.versionName
            // longVersionCode needs API 28. The older int code is widened to Long so both branches
            // pass the same type to the format string.
            val versionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
            binding.accountVersion.text =
                getString(R.string.account_version, versionName, versionCode)
        }

        val outlineProvider = RoundedOutlineProvider()
        binding.run {
            accountAccountSectionContainer.applyRoundedOutline(outlineProvider)
            accountSupportSectionContainer.applyRoundedOutline(outlineProvider)

            // The outline only clips the image while clipToOutline is true.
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
        }

        observe(coachAccountViewModel.coachInfo, FunctionObserver(AccountViewStateRenderer(this, 0), 5))
        observe(profileViewModel.results, FunctionObserver(AccountViewStateRenderer(this, 1), 5))

        coachAccountViewModel.run {
            // The loading state is published synchronously, so the renderer shows loading until
            // LoadCoachInfoTask publishes its result.
            mutableCoachInfo.value = CoachInfoLoading
            // The task runs on the IO dispatcher in viewModelScope. It outlives this view and is
            // cancelled only when the view model is cleared.
            viewModelScope.launch(dispatchers.io(), block = LoadCoachInfoTask(this, null))
        }
    }

}
