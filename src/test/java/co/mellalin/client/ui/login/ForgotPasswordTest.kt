/*
 * Walks the login's forgot password dialog against the backend: the helper taps the link, finds
 * the dialog fragment inside the nav host, types an email, taps reset and waits for the answering
 * alert. The test checks the success message and that its neutral button removes the dialog, then
 * that a failure keeps the dialog open, and finally that the toolbar's close icon removes it. The
 * client button is tapped first, which is what brings the forgot password button onto the login.
 */
package co.mellalin.client.ui.login

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import co.mellalin.client.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import testing.closeApp
import testing.idleUntil
import testing.launch
import testing.shownDialog
import testing.tap
import testing.tapDialogButton

/**
 * Job 3: "Forgot password" on the login sends the typed email a reset link; an alert tells whether it was sent, and
 * its OK closes the dialog once it was; the toolbar's close icon closes it too.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    /**
     * No reference to the backend is kept, since this test seeds nothing and reads nothing from
     * its store.
     */
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun tearDown() = closeApp(server)

    private fun LoginActivity.forgotPassword(email: String): ForgotPasswordDialogFragment {
        idleUntil { findViewById<View>(R.id.forgotPasswordButton) != null }
        tap(findViewById(R.id.forgotPasswordButton))
        // The dialog fragment sits in the nav host's child fragment manager, not the activity's,
        // and only one with a created view counts as shown.
        val shown = { supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ForgotPasswordDialogFragment>().firstOrNull { it.view != null } }
        idleUntil { shown() != null }
        val dialog = shown()!!
        dialog.requireView().findViewById<EditText>(R.id.forgotPasswordEmailEditText).setText(email)
        tap(dialog.requireView().findViewById(R.id.resetPasswordButton))
        // The reset request is asynchronous; the alert showing is the sign that its answer came
        // back.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return dialog
    }

    /**
     * Reads the message text view of the alert now showing.
     */
    private fun alertMessage() = shownDialog().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun theAlertTellsWhetherTheResetLinkWasSent() {
        val login = launch(server)
        idleUntil { login.findViewById<View>(R.id.clientButton) != null }
        tap(login.findViewById(R.id.clientButton))

        var dialog = login.forgotPassword("ann@example.com")
        assertEquals(login.getString(R.string.forgot_password_success), alertMessage())
        tapDialogButton(DialogInterface.BUTTON_NEUTRAL)
        idleUntil { !dialog.isAdded }

        // An email the server doesn't know: it answers false.
        dialog = login.forgotPassword("nobody@example.com")
        assertEquals(login.getString(R.string.forgot_password_failure), alertMessage())
        tapDialogButton(DialogInterface.BUTTON_NEUTRAL)
        // After a failure the dialog stays added, so the email can be corrected and sent again.
        assertTrue(dialog.isAdded)

        // The close icon has no id here, so it is found by its content description; single() fails
        // if none or several match.
        val close = ArrayList<View>().also { dialog.requireView().findViewById<View>(R.id.toolbar)
            .findViewsWithText(it, login.getString(R.string.close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()
        tap(close)
        idleUntil { !dialog.isAdded }
    }
}
