/*
 * Signs in as the coach, opens the coach account tab and taps the system info button. The dialog's
 * text is checked at its start and end. A tap on the positive button must then put that same text
 * on the clipboard and show a "System info copied" toast.
 */
package co.mellalin.client.ui.account

import android.content.DialogInterface
import co.mellalin.client.R
import extensions.getStringFromClipboard
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import testing.await
import testing.closeApp
import testing.idleUntil
import testing.openTab
import testing.shownDialog
import testing.signIn
import testing.tap
import testing.tapDialogButton

/** The coach account's system info (DialogActionClickListener's kind 1): shown, and copied as shown. */
@RunWith(RobolectricTestRunner::class)
class CoachSystemInfoTest {
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun theCoachsSystemInfoIsShownAndCopied() {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        main.openTab(R.id.nav_coach_account)
        val account = main.await<AccountCoachFragment>()
        // The test waits until the profile name is filled in before tapping the system info
        // button.
        idleUntil { account.binding.accountProfileName.text.isNotEmpty() }

        tap(account.binding.accountSystemInfoButton)
        val shown = shownDialog().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        // Only the opening lines and the last line are checked; the lines between are not.
        assertTrue(shown, shown.startsWith("Name: Kim Coach (coach@example.com)\nApp version: 2.0.3 (2024)"))
        assertTrue(shown, shown.endsWith("\nPush notifications: on"))
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)

        // getStringFromClipboard reads back what the positive button copied, which must match the
        // dialog text exactly.
        assertEquals(shown, main.getStringFromClipboard())
        assertEquals("System info copied", ShadowToast.getTextOfLatestToast())
    }
}
