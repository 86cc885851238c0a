package co.mellalin.client.ui.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.auth.repository.AppConfigChecker
import app.auth.repository.LoginLoading
import app.auth.repository.ProfileViewModel
import app.auth.repository.ValueResult
import app.core.Environment2
import app.core.LoginStateDispatcher
import app.core.RoleResolved
import co.mellalin.client.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the login graph: chooser, user login, forgot password; the dialogs the screens hand it (app or OS out of
 * date, the environment picker). The app and OS versions, and a stored sign-in, are checked once on start.
 */
class LoginActivity : AppCompatActivity() {
    val profileViewModel: ProfileViewModel by viewModel()
    val sharedViewModel: LoginSharedViewModel by viewModel()

    /** Google Play's in-app updates, for an app below the minimum version. */
    lateinit var appUpdateManager: AppUpdateManager

    /** Whether the app was found out of date. */
    var isAppOutdated = false

    /** The debug environment picker's choice; a picker closed without one fails it. */
    val environmentSelection = CompletableDeferred<Environment2>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        appUpdateManager = AppUpdateManagerFactory.create(this)
        sharedViewModel.observe(this, LoginStateDispatcher(this, 0))
        // The view model's own load at creation ends before the checks start, and what it found is left aside: the
        // stored sign-in is the checks' to load, once the versions pass.
        val checks = if (savedInstanceState != null) null else lifecycleScope.launch {
            profileViewModel.viewModelScope.coroutineContext.job.children.forEach { it.join() }
            AppConfigChecker(profileViewModel).check()
        }
        // What the start's checks settle on (a stored sign-in let in or refused, an app or OS to update) is shown by
        // the login screen: from the chooser the app moves on there.
        profileViewModel.getResultLiveData().observe(this) { result ->
            val shown = (supportFragmentManager.findFragmentById(R.id.loginNavHost) as NavHostFragment).navController
                .currentDestination?.id
            if (checks?.isActive != true && result !is ValueResult && result !is LoginLoading && shown == R.id.loginChooserFragment) {
                sharedViewModel.sharedState.tryEmit(RoleResolved(sharedViewModel.sessionStore.userRole()))
            }
        }
    }

    /** Google Play's immediate update of the app, over this activity. */
    fun startUpdateFlow(info: AppUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(
            info, this, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), UPDATE_REQUEST_CODE
        )
    }

    companion object {
        const val UPDATE_REQUEST_CODE = 1
    }
}
