/*
 * Launches LoginActivity against the backend's config and sessions, and checks the dialogs the
 * start shows for too old an app or OS, the environment picker, the switches between client and
 * coach apps, and log out. Robolectric shadows record shown dialogs and started activities, and
 * the helpers count them so a test can show that something happened exactly once or not at all.
 * settled waits until no HTTP call, main looper task or login view model coroutine is left, so
 * those counts are not taken while the start is still working. Several tests sign in first and
 * relaunch, so the launch runs from a stored session.
 */
package co.mellalin.client.ui.login

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionStore
import app.widget.UserRole
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.account.AccountCoachFragment
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.login.user.AndroidConfigResponse
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.jakewharton.processphoenix.PhoenixActivity
import kotlinx.coroutines.job
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import testing.await
import testing.closeApp
import testing.closeScreens
import testing.dialogTitle
import testing.idleUntil
import testing.launch
import testing.logIn
import testing.openTab
import testing.shownDialog
import testing.signIn
import testing.tap
import testing.tapDialogItem
import testing.tapText
import java.util.concurrent.TimeUnit

/** The login activity's dialogs and the switches between the apps, from the launcher (jobs 6, 11, 12, 13). */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    /**
     * Taps the given button of the alert now showing.
     */
    private fun tapButton(which: Int) = tap(shownDialog().getButton(which))

    /** The start's work is over: no call runs, the login's view models run nothing, the screen has nothing left to do. */
    private fun LoginActivity.settled() = idleUntil {
        // All three conditions are checked in one pass, so a call that ends and queues more work
        // is not taken as settled; the OkHttpClient is the one the app gets from Koin.
        GlobalContext.get().get<OkHttpClient>().dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle &&
            listOf(profileViewModel, sharedViewModel).all { it.viewModelScope.coroutineContext.job.children.none() }
    }

    /** How many homes (MainActivity) the app has started since the last look. */
    private fun homesStarted() = generateSequence { shadowOf(ApplicationProvider.getApplicationContext<MellaLinApp>()).nextStartedActivity }
        .count { it.component?.className == MainActivity::class.java.name }

    /** How many dialogs titled [title] have shown. */
    private fun shown(title: String) =
        ShadowDialog.getShownDialogs().count { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == title }

    @Test
    fun anAppBelowTheMinimumVersionIsUpdatedThroughGooglePlay() {
        // A minimum app version no build reaches, with the OS minimum met, so only the update
        // dialog applies.
        backend.store.config = AndroidConfigResponse(minAppVersion = 99999, minOsversion = 26)
        val login = launch(server)
        assertEquals("Update needed", dialogTitle())
        // The fake reports an update available from Google Play, so the positive button should
        // start the immediate flow.
        val play = FakeAppUpdateManager(login).apply { setUpdateAvailable(2) }
        // Swapped in before the tap, since the button goes through the activity's
        // appUpdateManager.
        login.appUpdateManager = play

        tapButton(AlertDialog.BUTTON_POSITIVE)
        idleUntil { play.isImmediateFlowVisible }
        assertTrue(play.isImmediateFlowVisible)
        assertTrue(login.isAppOutdated)
    }

    @Test
    fun withoutAnUpdateFromGooglePlayTheStorePageOpens() {
        backend.store.config = AndroidConfigResponse(minAppVersion = 99999, minOsversion = 26)
        val login = launch(server)
        // Called to wait for the first alert; its title is not checked here.
        dialogTitle()
        val outdated = shownDialog()
        // This fake offers no update, so the app falls back to a second alert.
        login.appUpdateManager = FakeAppUpdateManager(login)
        tapButton(AlertDialog.BUTTON_POSITIVE)

        // The title is read from the alert that follows the outdated one.
        assertEquals("Update not available here", dialogTitle(outdated))
        tapButton(AlertDialog.BUTTON_POSITIVE)
        // Without a Play update, the positive button opens the store page through a market URI.
        assertEquals("market://details?id=com.example.client", shadowOf(login).nextStartedActivity.dataString)
    }

    @Test
    fun anOsBelowTheMinimumIsToldAndOffersTheWebApp() {
        // An OS minimum above the device's level, with the app version met, so only the OS dialog
        // applies.
        backend.store.config = AndroidConfigResponse(minAppVersion = 1, minOsversion = 99)
        val login = launch(server)
        assertEquals("Android version not supported", dialogTitle())
        tapButton(AlertDialog.BUTTON_POSITIVE)
        val web = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        // The web app is opened as an ACTION_VIEW intent on its URL.
        assertEquals("https://api.service.example/", web.dataString)
    }

    @Test
    fun aStoredSignInStartsPastTheMinimumVersionsOnly() {
        signIn(server)
        // Signing in stores a session; closing the screens makes the next launch start from it.
        closeScreens()
        // The minimum versions come in after the stored sign-in's profile, as over a slow line.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = backend.dispatch(request).apply {
                if (request.path!!.startsWith("/api/config")) setHeadersDelay(1, TimeUnit.SECONDS)
            }
        }
        // Each blocking config is tried in turn and must stop the stored sign-in from going home.
        for ((config, title) in listOf(AndroidConfigResponse(minAppVersion = 99999, minOsversion = 26) to "Update needed",
            AndroidConfigResponse(minAppVersion = 1, minOsversion = 99) to "Android version not supported")) {
            backend.store.config = config
            // The dialog shown before this launch, so the title is taken from a newer one.
            val before = ShadowDialog.getLatestDialog()
            val login = launch(server)
            assertEquals(title, dialogTitle(before))
            login.settled()
            // Counting drains the started activities, so each call counts only those since the
            // last one; zero means no home started.
            assertEquals(0, homesStarted())
            // The block dialog shows exactly once, even with the profile arriving first.
            assertEquals(1, shown(title))
            closeScreens()
        }

        backend.store.config = AndroidConfigResponse(minAppVersion = 1, minOsversion = 26)
        val login = launch(server)
        // With both minima met, the login finishes as it hands over to the home.
        idleUntil { login.isFinishing }
        login.settled()
        assertEquals(1, homesStarted())
    }

    @Test
    fun theEnvironmentPickedOnTheLoginIsStoredAndTheAppRestarts() {
        // A wrong password brings an alert, which is dismissed so the logo can take the long
        // press.
        val login = logIn(server, "ann@example.com", "wrong")
        dialogTitle()
        shownDialog().dismiss()
        val logo = login.findViewById<android.widget.ImageView>(R.id.appLogo)
        assertNotNull(logo.drawable)
        logo.performLongClick()
        assertEquals("Select Environment", dialogTitle())
        // Picks the STAGING entry, then the positive button confirms it.
        tapDialogItem("STAGING")
        tapButton(AlertDialog.BUTTON_POSITIVE)

        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        val prefs = app.getSharedPreferences("co.mellalin.client.PREFS_ENVIRONMENT", Context.MODE_PRIVATE)
        // The choice is stored under this key in its own preferences file.
        assertEquals("STAGING", prefs.getString("co.mellalin.client.KEY_SELECTED_ENVIRONMENT", null))
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(PhoenixActivity::class.java.name, restart.component!!.className)
        // ProcessPhoenix carries the intents to start after the restart in this extra; the single
        // one relaunches the login.
        val relaunch = restart.getParcelableArrayListExtra("phoenix_restart_intents", Intent::class.java)!!.single()
        assertEquals(LoginActivity::class.java.name, relaunch.component!!.className)
    }

    @Test
    fun theLoginsSwitchButtonSignsInToTheCoachApp() {
        // With this flag the login offers the switch to the coach app.
        System.setProperty("configcat.COMBINE_CONNECT_FEATURE", "true")
        val login = launch(server)
        idleUntil { login.findViewById<View>(R.id.clientButton) != null }
        tap(login.findViewById(R.id.clientButton))
        idleUntil { login.findViewById<View>(R.id.coachClientAppButton) != null }
        tap(login.findViewById(R.id.coachClientAppButton))
        login.findViewById<android.widget.EditText>(R.id.emailEditText).setText("coach@example.com")
        login.findViewById<android.widget.EditText>(R.id.passwordEditText).setText("coachpass")
        tap(login.findViewById(R.id.loginButton))

        var started: Intent? = null
        // Polls until an activity start is recorded, keeping it, since the sign-in finishes
        // asynchronously.
        idleUntil { shadowOf(login).nextStartedActivity?.also { started = it } != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        // The session now holds the coach role, so the home opened is the coach's.
        assertEquals(UserRole.COACH, GlobalContext.get().get<SessionStore>().userRole())
    }

    @Test
    fun aClientWithACoachAccountSwitchesToTheCoachApp() {
        System.setProperty("configcat.COMBINE_CONNECT_FEATURE", "true")
        // This account has both a client and a coach account.
        val main = signIn(server, "bea@example.com", "bothpass")
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "Switch to your coach account")
        // The last started first; then what MainActivity started before (its notification permission request).
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(LoginActivity::class.java.name, started.first().component!!.className)
        assertTrue(main.isFinishing)

        // The stored session is checked as a coach's, and goes on to the coach app.
        val login = launch(server)
        var home: Intent? = null
        // Waits for the login to hand the stored session on to the home.
        idleUntil { shadowOf(login).nextStartedActivity?.also { home = it } != null }
        assertEquals(MainActivity::class.java.name, home!!.component!!.className)
        assertEquals(UserRole.COACH, GlobalContext.get().get<SessionStore>().userRole())
    }

    @Test
    fun aCoachWithAClientAccountSwitchesToTheClientApp() {
        // Signs in to the coach app with the account that also has a client account.
        val main = signIn(server, "bea@example.com", "bothpass", coach = true)
        main.openTab(R.id.nav_coach_account)
        tapText(main.await<AccountCoachFragment>().requireView(), "Switch to my client account")
        // The last started first, then what MainActivity started before (its notification permission request).
        assertEquals(LoginActivity::class.java.name, generateSequence { shadowOf(main).nextStartedActivity }.toList().first().component!!.className)

        val login = launch(server)
        var home: Intent? = null
        idleUntil { shadowOf(login).nextStartedActivity?.also { home = it } != null }
        assertEquals(MainActivity::class.java.name, home!!.component!!.className)
        assertEquals(UserRole.CLIENT, GlobalContext.get().get<SessionStore>().userRole())
    }

    @Test
    fun aClientSwitchingWithoutACoachAccountIsToldSo() {
        System.setProperty("configcat.COMBINE_CONNECT_FEATURE", "true")
        signIn(server)
        // Saving the coach role for an account without a coach account leads the next launch to
        // the "No coach account" alert.
        GlobalContext.get().get<SessionStore>().saveUserRole(UserRole.COACH)
        val login = launch(server)
        assertEquals("No coach account", dialogTitle())
        // The login button stays visible, so the user can sign in again by hand.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.loginButton).visibility)
        login.settled()
        // The alert shows once, even after the start has fully settled.
        assertEquals(1, shown("No coach account"))
    }

    @Test
    fun logOutReturnsToTheLoginWithTheSessionCleared() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        val account = main.await<AccountFragment>()
        // The home screen's own profile refresh is in before the tap, as for a user who reads the account first (the
        // system destroys the finishing home, and its refresh with it, soon after the tap).
        idleUntil { GlobalContext.get().get<OkHttpClient>().dispatcher.runningCallsCount() == 0 }
        tap(account.binding.logoutButton)

        // Log out hands back to the login and finishes the home.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        val session = GlobalContext.get().get<SessionStore>()
        // No current user is left in the session store.
        assertNull(session.currentUser())
        val login = launch(server)
        idleUntil { login.findViewById<View>(R.id.clientButton) != null }
        // A fresh launch shows the client button again instead of going home.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.clientButton).visibility)
    }
}
