package co.mellalin.client.ui.login

import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import co.mellalin.client.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.idleUntil
import testing.launch
import testing.tap

/** Job 3: "Forgot password" on the login sends the typed email a reset link; the dialog closes once it is sent, else says so. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    private val backend = Backend()
    private val asked = mutableListOf<String>()
    private var failing = false
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains("reset_password")) {
                    asked += request.body.clone().readUtf8()
                    if (failing) MockResponse().setResponseCode(500) else backend.dispatch(request)
                } else backend.dispatch(request)
        }
        start()
    }

    @After
    fun tearDown() = closeApp(server)

    private fun LoginActivity.forgotPassword(): ForgotPasswordDialogFragment {
        idleUntil { findViewById<View>(R.id.forgotPasswordButton) != null }
        tap(findViewById(R.id.forgotPasswordButton))
        val shown = { supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ForgotPasswordDialogFragment>().firstOrNull { it.view != null } }
        idleUntil { shown() != null }
        return shown()!!
    }

    @Test
    fun theResetLinkIsAskedForTheTypedEmailAndAFailureIsShown() {
        val login = launch(server)
        idleUntil { login.findViewById<View>(R.id.clientButton) != null }
        tap(login.findViewById(R.id.clientButton))
        var dialog = login.forgotPassword()
        dialog.requireView().findViewById<EditText>(R.id.forgotPasswordEmailEditText).setText("ann@example.com")
        tap(dialog.requireView().findViewById(R.id.resetPasswordButton))
        idleUntil { !dialog.isAdded }
        assertEquals(1, asked.size)
        assertTrue(asked.single(), asked.single().contains("ann@example.com"))

        failing = true
        dialog = login.forgotPassword()
        dialog.requireView().findViewById<EditText>(R.id.forgotPasswordEmailEditText).setText("ann@example.com")
        tap(dialog.requireView().findViewById(R.id.resetPasswordButton))
        val layout = dialog.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.forgotPasswordEmailTextInputLayout)
        idleUntil { layout.error != null }
        assertEquals(login.getString(R.string.forgot_password_failed), layout.error.toString())
        assertTrue(dialog.isAdded)
    }
}
