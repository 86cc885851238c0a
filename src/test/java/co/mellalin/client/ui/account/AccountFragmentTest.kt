/*
 * Drives the client's account tab end to end under Robolectric. Each test signs in against a
 * MockWebServer whose dispatcher is a Backend, opens the account tab and takes the AccountFragment
 * with await. It then taps rows by their text and checks either the screens they reach or the
 * intents and dialogs they start. Started activities are read back one per call from the activity
 * shadow's queue with nextStartedActivity, so the order of taps and reads matters. After each
 * test, closeApp is handed the server.
 */
package co.mellalin.client.ui.account

import android.content.ClipboardManager
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.findText
import testing.openTab
import testing.signIn
import testing.tap
import testing.tapText

/** The client's account tab, from sign-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    /**
     * The server is built and started when the test instance is made. JUnit makes a fresh instance
     * for each test method, so each test gets its own server and Backend, and edits to its store
     * do not carry into other tests.
     */
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun theOverviewShowsTheClientAndYourCoachOpensTheCoachWhoseEmailStartsAMail() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        val account = main.await<AccountFragment>()
        val root = account.requireView()
        assertEquals("Ann Client", account.binding.accountProfileName.text.toString())
        assertEquals("2 workouts completed", account.binding.accountProfileWorkoutCount.text.toString())
        // Only the prefix is checked, so the text after "Version " can change without failing the
        // test.
        assertTrue(account.binding.debugInfoTextView.text.startsWith("Version "))
        assertEquals("Kim Coach", account.binding.accountCoachButton.text.toString())

        // Tapping the coach button by its label, the name checked just above, opens CoachFragment.
        tapText(root, "Kim Coach")
        val coach = main.await<CoachFragment>()
        assertEquals("Kim", coach.binding.yourCoachFirstName.text.toString())
        assertEquals("Coach", coach.binding.yourCoachLastName.text.toString())
        assertEquals("Demo Gym", coach.binding.yourCoachOrgName.text.toString())
        tapText(coach.requireView(), "coach@example.com")
        // The mail link opens no screen inside the app. It starts an activity, which the activity
        // shadow queues and this call takes off the queue.
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:coach@example.com", mail.dataString)
    }

    @Test
    fun theCoachsEmailWithNoMailAppLeavesTheCoachShown() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "Kim Coach")
        val coach = main.await<CoachFragment>()
        // With checkActivities(true), Robolectric makes startActivity throw
        // ActivityNotFoundException when no activity resolves the intent, so the tap below meets a
        // device with no mail app. The coach screen must still be resumed afterwards.
        shadowOf(ApplicationProvider.getApplicationContext<MellaLinApp>()).checkActivities(true)
        tapText(coach.requireView(), "coach@example.com")
        assertTrue(coach.isResumed)
    }

    @Test
    fun theSupportRowsOpenTheirPagesTheBillingRowsTheWebAppAndFeedbackAMail() {
        // Billing shows for an organization with a payment account.
        val store = (server.dispatcher as Backend).store
        // The first organization is replaced with a copy carrying a stripeAccountId before signIn,
        // so the profile loaded at sign-in already has it.
        store.organizations[0] = store.organizations[0].copy(stripeAccountId = 1)
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        // Each row opens a WebViewFragment and the URL its WebView last loaded is checked. Back
        // then returns to the account tab, so the next pass awaits the AccountFragment again.
        for ((row, url) in listOf("Help" to "https://help.fitapp.example/", "Privacy Policy" to "https://fitapp.example/privacy/",
            "Terms and Conditions" to "https://vendor.example/us/app-terms-service")) {
            tapText(main.await<AccountFragment>().requireView(), row)
            val page = main.await<WebViewFragment>()
            assertEquals(url, shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            main.onBackPressedDispatcher.onBackPressed()
        }

        val root = main.await<AccountFragment>().requireView()
        tapText(root, "Subscriptions")
        // Subscriptions opens no WebViewFragment: it starts an activity whose data is the web
        // app's subscriptions URL.
        assertEquals("https://api.service.example/client/profile/subscriptions", shadowOf(main).nextStartedActivity.dataString)
        tap(main.await<AccountFragment>().binding.submitFeedbackButton)
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // EXTRA_EMAIL holds a String array. It is turned into a list so assertEquals compares
        // contents, not array identity.
        assertEquals(listOf("support@fitapp.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun systemInfoShowsTheClientCoachAndDeviceAndCopiesThem() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "System Info")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val text = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        // Only the name and coach lines at the start are pinned; the lines after them are not
        // checked. The whole text is the assertion's message if it fails.
        assertTrue(text, text.startsWith("Name: Ann Client (ann@example.com)\nCoach: Kim Coach (coach@example.com)\n"))
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        val clipboard = ApplicationProvider.getApplicationContext<MellaLinApp>().getSystemService(ClipboardManager::class.java)
        // The positive button copies the shown text exactly: the clipboard's first item must equal
        // it.
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
