/*
 * Launches the app against a MockWebServer answered by a Backend, walks from the chooser to the
 * login form, and signs in by typing and tapping. Each step waits with idleUntil for the next view
 * to exist before touching it, then checks the started activity and the stored session.
 */
package co.mellalin.client.ui.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.auth.SessionStorage
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import testing.closeApp
import testing.idleUntil
import testing.launch
import testing.tap

/** Jobs 1 and 2: the chooser under the app's logo, then the login through the screen, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class LoginUserFragmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun aClientSignsInAndGoesOnToTheApp() {
        val activity = launch(server)
        idleUntil { activity.findViewById<View>(R.id.clientButton) != null }
        assertNotNull(activity.findViewById<ImageView>(R.id.appLogo).drawable)
        tap(activity.findViewById(R.id.clientButton))
        idleUntil { activity.findViewById<View>(R.id.loginButton) != null }

        activity.findViewById<EditText>(R.id.emailEditText).setText("ann@example.com")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("secret")
        tap(activity.findViewById(R.id.loginButton))
        var started: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so the intent is kept
        // in started as soon as it appears. A later call would return null.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }

        assertEquals(MainActivity::class.java.name, started?.component?.className)
        val token = GlobalContext.get().get<SessionStorage>().authFlow.value?.accessToken
        // The access token SessionStorage now holds must be one the backend issued, mapped in its
        // store to 2.
        assertEquals(2L, backend.store.tokens[token])
    }
}
